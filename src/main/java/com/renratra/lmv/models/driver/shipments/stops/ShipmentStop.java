/*
 * Holds one shipment stop decoded by Gson. Lombok generates the getters, setters, builder and
 * toString. The no-args constructor lets Gson create the object, and the all-args one is what the
 * builder calls once another constructor exists.
 */
package com.renratra.lmv.models.driver.shipments.stops;

import com.google.gson.annotations.SerializedName;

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
public class ShipmentStop {

    private String id;
    private String shipment_volume;
    private String shipment_weight;
    private String plat;
    private String startdate;
    private String status;
    private String priority;
    private String ship_type;
    private String name;
    private String enddate;
    private String plng;
    private String exists_status;
    /**
     * Gson reads this field from the JSON key order_id, while unannotated fields use their own
     * names as keys.
     */
    @SerializedName("order_id")
    private String orderId;
    private String source;
    private String destination;
    @SerializedName("source_party")
    private String sourceParty;
    @SerializedName("dest_party")
    private String destinationParty;
}
