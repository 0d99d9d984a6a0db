/*
 * Wraps a list of vehicle entries taken from a JSON reply.
 */
package com.renratra.lmv.models.customer.lmv.home;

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
public class VehicleResponse implements Serializable {

    /**
     * Gson fills this from the key dataList; VehicleItem is not imported, so it resolves to this
     * package.
     */
    @SerializedName("dataList")
    private ArrayList<VehicleItem> vehicleTypes;
}
