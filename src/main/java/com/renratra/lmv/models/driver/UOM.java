/*
 * Gson and Lombok holder for a unit of measure with the driver's entered value.
 */
package com.renratra.lmv.models.driver;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A unit of measure from uoms (for example "Pallets"); the driver's entry for it is sent back in
 * value with the collection. id identifies the unit to the server and survives the JSON round
 * trip through the box's tag.
 */
@Getter
@Setter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class UOM implements Serializable {
    @Expose
    private String id;
    @Expose
    private String name;
    /**
     * The value stays null until the driver's entry is set, and it is sent as text.
     */
    @Expose
    private String value;
}
