/*
 * Holds a detailed shipment stop decoded by Gson, with every field of ShipmentStop plus contact,
 * location and status fields. It has the same Lombok-generated accessors, builder and
 * constructors.
 */
package com.renratra.lmv.models.driver.shipments.stops.details;

import com.renratra.lmv.models.driver.StatusValues;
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
public class ShipmentStopDetail {

    private String shipment_volume;
    private String phone;
    private String pickup;
    private String dlat;
    private String reason;
    private String status;
    private String drop;
    private String ship_type;
    private String status_id;
    private String check_in;
    private String dlng;
    private String milestone;
    private String id;
    private String plat;
    private String shipment_weight;
    private String startdate;
    private String priority;
    private String name;
    private String capacity;
    private String enddate;
    private String plng;
    private String accepted;
    private String stop_id;
    /**
     * As a primitive, selected stays false when the JSON lacks it, and Lombok names its getter
     * isSelected.
     */
    private boolean selected;
    private String exists_status;
    private String customer;
    /**
     * These annotations map camelCase fields to the JSON keys customerphone, has_pod, order_id,
     * source_party and dest_party.
     */
    @SerializedName("customerphone")
    private String customerPhone;
    @SerializedName("has_pod")
    private String hasPOD;
    @SerializedName("order_id")
    private String orderId;
    /**
     * The allstatus key is decoded as a nested StatusValues object rather than a string.
     */
    @SerializedName("allstatus")
    private StatusValues statusValues;
    private String source;
    private String destination;
    @SerializedName("source_party")
    private String sourceParty;
    @SerializedName("dest_party")
    private String destinationParty;
}
