/*
 * Describes one stop of a trip: pickup coordinates, priority, shipment type, volume and weight,
 * stop identity and status, start and end times, and its legs. Data holds these in both its result
 * and endpoints lists.
 */
package com.renratra.lmv.models.customer.lmv.customer.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@Builder
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Result {
    /**
     * Times are Long numbers here, unlike the text end date in Data.
     */
    @Expose
    private Long enddate;
    @Expose
    private String plat;
    @Expose
    private String plng;
    @Expose
    private String priority;
    /**
     * SerializedName maps the snake_case JSON key to this camelCase field, and the other
     * underscored keys below work the same way.
     */
    @SerializedName("ship_type")
    private String shipType;
    @SerializedName("shipment_volume")
    private String shipmentVolume;
    @SerializedName("shipment_weight")
    private String shipmentWeight;
    @Expose
    private Long startdate;
    @SerializedName("stop_id")
    private String stopId;
    @SerializedName("stop_name")
    private String stopName;
    @SerializedName("stop_status")
    private String stopStatus;
    /**
     * Legs keep the JSON array order, and the list is null rather than empty when the key is
     * missing.
     */
    @Expose
    private List<Stopleg> stoplegs;

    public void setEnddate(Long enddate) {
        this.enddate = enddate;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public void setPlng(String plng) {
        this.plng = plng;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public void setShipmentVolume(String shipmentVolume) {
        this.shipmentVolume = shipmentVolume;
    }

    public void setShipmentWeight(String shipmentWeight) {
        this.shipmentWeight = shipmentWeight;
    }

    public void setStartdate(Long startdate) {
        this.startdate = startdate;
    }

    public void setStopId(String stopId) {
        this.stopId = stopId;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public void setStopStatus(String stopStatus) {
        this.stopStatus = stopStatus;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the getter.
     */
    public void setStoplegs(List<Stopleg> stoplegs) {
        this.stoplegs = stoplegs;
    }
}
