/*
 * Serializable, Lombok-generated holder for a carrier company's name, id and registration number.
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
public class Carrier implements Serializable {
    private String companyName;
    private Long id;
    /**
     * Typed as Object, so its runtime type depends on whatever populates it.
     */
    private Object ref;
    private String registrationNumber;
}
