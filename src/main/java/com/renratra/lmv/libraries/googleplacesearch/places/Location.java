/*
 * Gson data holder for a coordinate pair, with Lombok accessors, builder and constructors.
 */
package com.renratra.lmv.libraries.googleplacesearch.places;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Point of a place (geometry.location). Boxed Doubles, so unset coordinates are null, not 0.
 */
@Getter
@Setter
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class Location implements Serializable {
    /**
     * If a reply leaves this key out, reading it into a primitive double without a null check
     * throws NullPointerException.
     */
    @Expose
    private Double lat;
    @Expose
    private Double lng;
}
