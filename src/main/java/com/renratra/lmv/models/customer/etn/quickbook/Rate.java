/*
 * Holds one rate's data, nesting Lane, Offering and Vehicle objects; Lombok generates its getters,
 * setters, toString, builder and constructors, and the all-argument constructor takes the fields
 * in declared order.
 */
package com.renratra.lmv.models.customer.etn.quickbook;

import com.renratra.lmv.models.customer.etn.Vehicle;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Rate implements Serializable {
    private Object effectiveDate;
    private Object expiryDate;
    /**
     * Because this is a primitive, the builder or the no-argument constructor leaves it at 0.0
     * rather than null.
     */
    private double fleetSize;
    private Long id;
    private Boolean isSpotRate;
    private Lane lane;
    private Boolean ltlForSpotRate;
    private Boolean ltlspotRate;
    private String name;
    private Offering offering;
    private String ref;
    private Object spotRateOwner;
    private Object spotRateStatus;
    private Vehicle vehicle;
    private Object volumeCapacity;
    private Object weightCapacity;
}
