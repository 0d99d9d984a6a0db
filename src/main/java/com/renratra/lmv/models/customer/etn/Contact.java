/*
 * Serializable, Lombok-generated holder of one party's contact details, all kept as strings with
 * no validation.
 */
package com.renratra.lmv.models.customer.etn;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Setter
@Getter
public class Contact implements Serializable {
    private String fullName;
    /**
     * The phone number is split across code, area and phoneNo.
     */
    private String code;
    private String area;
    private String phoneNo;
    private String email;
    private String comments;
}
