/*
 * Carries one driver collection: the pickup and destination party ids, the customer id, reference
 * values, the resolved pickup and destination places, and the units of measure. Gson maps the
 * annotated fields to snake_case keys.
 */
package com.renratra.lmv.models.driver;

import com.renratra.lmv.libraries.googleplacesearch.places.Place;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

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
public class DriverCollection implements Serializable {
    @Getter @SerializedName("pickup_pary_id")
    private String pickupPartyId;
    /**
     * The JSON key says delivery while the field says destination; both name the same party.
     */
    @Getter @SerializedName("delivery_pary_id")
    private String destinationPartyId;
    @Getter @SerializedName("customer_id")
    private String customerId;
    @Getter @SerializedName("references")
    private ReferenceValue[] references;
    @Getter
    private Place pickup;
    @Getter
    private Place destination;
    /**
     * Java serialization of this object also requires Place, ReferenceValue and each UOM to be
     * Serializable.
     */
    @Getter
    private List<UOM> uoms;
}
