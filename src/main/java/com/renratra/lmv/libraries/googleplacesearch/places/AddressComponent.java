/*
 * Gson data holder for one address component of a Places reply. Lombok supplies the accessors, the
 * builder and both constructors, and the @Expose marks let a Gson built to require them read and
 * write these fields.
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
 * One part of a place's address, such as its locality or country, named by Google address types
 * ("locality", "administrative_area_level_1", "country"). Keys follow the Places web-service JSON.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AddressComponent implements Serializable {
    @Expose @SerializedName("long_name")
    private String longName;
    @Expose @SerializedName("short_name")
    private String shortName;
    /**
     * A component can carry several types at once, so finding one type means searching this whole
     * list; it is null when the key is absent.
     */
    @Expose
    private List<String> types;
}
