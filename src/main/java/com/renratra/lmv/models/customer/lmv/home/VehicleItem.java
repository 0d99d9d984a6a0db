/*
 * Gson and Lombok holder for a vehicle's id and name, plus a flag the screen uses locally.
 */
package com.renratra.lmv.models.customer.lmv.home;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One entry of the eTN vehicle/ list (its dataList), keyed as VehicleNew names a vehicle. The id
 * is boxed, so callers compare it with equals. selected is not sent by the server: the quick
 * book screen sets it to mark the chosen vehicle.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Builder
@ToString
public class VehicleItem implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    private boolean selected;
}
