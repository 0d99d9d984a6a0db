/*
 * Holds an organization's name, id, reference and registration number, with Lombok-generated
 * accessors, builder and constructors.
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
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Getter
public class Organization implements Serializable {
    private String companyName;
    /**
     * Boxed Long, so an unset id stays null rather than zero.
     */
    private Long id;
    private String ref;
    private String registrationNumber;
}
