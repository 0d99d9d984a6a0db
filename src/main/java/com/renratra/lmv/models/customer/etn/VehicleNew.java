/*
 * Holds one vehicle record, with its id, type, name and min/max limits on weight, volume,
 * distance, length, width, height, girth, shipment-unit weight and package weight and volume,
 * mapped to and from JSON by Gson. Lombok generates the getters, setters, builder, both
 * constructors and toString, so the class has no hand-written logic.
 */
package com.renratra.lmv.models.customer.etn;

import com.google.gson.annotations.Expose;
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
    @Builder
    @AllArgsConstructor
    @NoArgsConstructor
    public class VehicleNew implements Serializable {

        @Expose
        @SerializedName("id")
        private Integer id;

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("name")
        @Expose
        private String name;

        /**
         * Limits come in min/max pairs, and nothing here checks that min is at most max or that
         * either is set. Comparing with a null bound will throw on unboxing.
         */
        @SerializedName("minWeight")
        @Expose
        private Double minWeight;

        @SerializedName("maxWeight")
        @Expose
        private Double maxWeight;

        @SerializedName("minVolume")
        @Expose
        private Double minVolume;

        @SerializedName("maxVolume")
        @Expose
        private Double maxVolume;

        @SerializedName("minDistance")
        @Expose
        private Double minDistance;

        @SerializedName("maxDistance")
        @Expose
        private Double maxDistance;

        @SerializedName("minLength")
        @Expose
        private Double minLength;

        @SerializedName("maxLength")
        @Expose
        private Double maxLength;

        @SerializedName("minWidth")
        @Expose
        private Double minWidth;

        @SerializedName("maxWidth")
        @Expose
        private Double maxWidth;

        @SerializedName("minHeight")
        @Expose
        private Double minHeight;

        @SerializedName("maxHeight")
        @Expose
        private Double maxHeight;

        @SerializedName("minDimensionalGirth")
        @Expose
        private Double minDimensionalGirth;

        @SerializedName("maxDimensionalGirth")
        @Expose
        private Double maxDimensionalGirth;

        @SerializedName("minShipmentUnitWeight")
        @Expose
        private Double minShipmentUnitWeight;

        @SerializedName("maxShipmentUnitWeight")
        @Expose
        private Double maxShipmentUnitWeight;

        @SerializedName("minPackageWeight")
        @Expose
        private Double minPackageWeight;

        @SerializedName("maxPackageWeight")
        @Expose
        private Double maxPackageWeight;

        @SerializedName("minPackageVolume")
        @Expose
        private Double minPackageVolume;

        @SerializedName("maxPackageVolume")
        @Expose
        private Double maxPackageVolume;

        /**
         * Like name, this is a plain string with no validation, and it stays null when absent from
         * the JSON.
         */
        @SerializedName("translationNameKey")
        @Expose
        private String translationNameKey;

    }
