/*
 * Pairs a cargo type, read from cargo_type_id and cargo_type, with its expected quantity and its
 * scanned quantity, both kept as strings.
 */
package com.renratra.lmv.models.driver;

import com.google.gson.annotations.SerializedName;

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
public class CargoScanQuantity {

    @SerializedName("cargo_type_id")
    private String id;

    @SerializedName("cargo_type")
    private String cargoType;

    /**
     * This has no SerializedName, so it maps from a key named quantity, unlike the snake_case keys
     * beside it.
     */
    private String quantity;

    @SerializedName("scanned_quantity")
    private String scanQuantity;

}
