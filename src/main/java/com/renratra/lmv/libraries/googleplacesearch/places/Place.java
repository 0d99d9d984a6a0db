/*
 * Gson data holder for one place, with Lombok accessors, builder and constructors. It nests
 * AddressComponent entries and a Geometry, and each @Expose field is sent under its own name or
 * the @SerializedName key.
 */
package com.renratra.lmv.libraries.googleplacesearch.places;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A place picked for a collection, as sent to drivercollection. Keys follow the Places
 * web-service JSON. Built by Utility.convertPlace from a fetched place, or from a party's address.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Place implements Serializable {
    @Expose @SerializedName("place_id")
    private String placeId;
    @Expose
    private String name;
    @Expose
    private String address;
    @Expose @SerializedName("formatted_address")
    private String formattedAddress;
    /**
     * This may be null when the reply has no components, so loops over it need a check first.
     */
    @Expose @SerializedName("address_components")
    private List<AddressComponent> addressComponents;
    @Expose
    private Geometry geometry;
    /**
     * This goes under the key "url", as written.
     */
    @Expose
    private String url;
}
