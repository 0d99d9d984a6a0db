/*
 * Serializable, Lombok-generated holder for one booking line's handling unit, dimensions, quantity
 * and totals.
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
public class BookingDetail implements Serializable {
    private String handlingUnitName;
    private String handlingUnitType;
    private Double height;
    private Double length;
    /**
     * Only quantity is a primitive double, defaulting to 0.0; the other measures are boxed and may
     * be null.
     */
    private double quantity;
    private Double totalVolume;
    private Double totalWeight;
    private Double weight;
    private Double width;
}
