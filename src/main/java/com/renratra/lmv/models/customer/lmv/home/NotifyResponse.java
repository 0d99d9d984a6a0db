/*
 * Holds a home-screen reply: a notifications string, a status, and two lists of entries for cargo
 * types and vehicle types, which Gson fills from snake_case JSON keys.
 */
package com.renratra.lmv.models.customer.lmv.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
@Builder
public class NotifyResponse implements Serializable {

    /**
     * Stays null when the JSON has no cargo_types key, because Gson leaves absent fields at their
     * default.
     */
    @SerializedName("cargo_types")
    private ArrayList<HorizontalItem> cargoTypes;

    @Expose
    private String notifications;

    @Expose
    private String status;

    /**
     * Filled from vehicle_types and uses the same entry type as cargoTypes.
     */
    @SerializedName("vehicle_types")
    private ArrayList<HorizontalItem> vehicleTypes;
}
