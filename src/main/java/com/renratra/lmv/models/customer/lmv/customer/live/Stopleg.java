/*
 * Holds one stop leg record that Gson reads from or writes to JSON, with Lombok generating
 * constructors, builder, accessors and toString. Every field is a String, so numeric and datetime
 * values arrive unparsed and callers must convert them.
 */
package com.renratra.lmv.models.customer.lmv.customer.live;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Gson uses the no-argument constructor to create an instance before it fills fields reflectively;
 * the all-args constructor backs the builder.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Builder
@Setter
@ToString
public class Stopleg{

        @Expose
        private String accepted;
        @Expose
        private String dlat;
        @Expose
        private String dlng;
        @Expose
        private String drop;
        @SerializedName("drop_city")
        private String dropCity;
        @SerializedName("drop_datetime")
        private String dropDatetime;
        @Expose
        private String id;
        @SerializedName("leg_status")
        private String legStatus;
        @Expose
        private String material;
        @Expose
        private String name;
        @SerializedName("order_id")
        private String orderId;
        @Expose
        private String pickup;
        @SerializedName("pickup_city")
        private String pickupCity;
        @SerializedName("pickup_datetime")
        private String pickupDatetime;
        @Expose
        private String plat;
        @Expose
        private String plng;
        @SerializedName("ship_type")
        private String shipType;
        @SerializedName("shipment_volume")
        private String shipmentVolume;
        @SerializedName("shipment_weight")
        private String shipmentWeight;
        @SerializedName("stop_order")
        private String stopOrder;

}
