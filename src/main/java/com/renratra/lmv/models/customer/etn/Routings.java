/*
 * Pairs a pickup stop and a delivery stop, each a Route, in one serializable bean.
 */
package com.renratra.lmv.models.customer.etn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class Routings implements Serializable {
    /**
     * Gson maps this field to the JSON key PICK_UP, and delivery to DELIVERY.
     */
    @SerializedName("PICK_UP")
    private Route pickup;
    @SerializedName("DELIVERY")
    private Route delivery;
}
