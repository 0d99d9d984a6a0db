/*
 * Lombok holder for a shipment, with Gson using the snake_case field names or the @SerializedName
 * keys as JSON keys.
 */
package com.renratra.lmv.models.driver.shipments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A driver's shipment as the driverapiv5 lists send it. It travels between screens as JSON and is
 * posted back in startMultipleShipments, so field names are the JSON keys, and the camelCase
 * fields name theirs. astatus: "" new, "0" accepted, "1" in transit, "2" completed.
 */
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Shipment implements Serializable {

    private String shift_id;
    private String shift_veh_id;
    private String vehicle_id;
    /**
     * In Java this is tripId but in JSON it is "trip_id"; the two spellings must not be mixed up.
     */
    @SerializedName("trip_id")
    private String tripId;
    /**
     * The JSON key is "shipmentid" with no underscore, unlike the other ids.
     */
    @SerializedName("shipmentid")
    private String shipmentId;
    private String order_id;
    private String trip_type;
    /**
     * This is a string code, so compare it with equals; an empty string means the shipment is new,
     * not missing.
     */
    private String astatus;
    private String startdate;
    private String enddate;
    private String splace;
    private String eplace;
    private String saddress;
    private String daddress;
    private String source;
    private String destination;
    @SerializedName("source_party")
    private String sourceParty;
    @SerializedName("dest_party")
    private String destinationParty;
    private String distance;
    private String shipweight;
    /**
     * pod and signature are kept as strings, whatever their content.
     */
    private String pod;
    private String signature;
    /**
     * This shares its key with User.borderType.
     */
    @SerializedName("border_type")
    private String borderType;

    /**
     * Set by the list when the driver ticks the row for a multiple start.
     */
    private boolean selected;
}
