/*
 * Holds one stop's fields as strings and implements Serializable so instances can pass through
 * Java serialization; Lombok supplies the builder, constructors and accessors.
 */
package com.renratra.lmv.models.customer.lmv.customer;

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
@Getter @Setter
public class Stop implements Serializable {
    private String plng;
    private String enddate;
    /**
     * Lombok keeps the underscores in accessor names, which gives methods such as
     * getShipment_weight() and setShip_type().
     */
    private String shipment_weight;
    private String name;
    private String shipment_volume;
    private String id;
    private String plat;
    private String ship_type;
    private String startdate;
    private String priority;
    private String status;
}
