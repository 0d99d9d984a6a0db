// Stand-in for Vanilla Place Picker (com.vanillaplacepicker), which Maven Central does not serve.
// Only what the app calls; the picker is a plain list of places instead of a map.
package com.vanillaplacepicker.data;

import java.io.Serializable;

/**
 * The place the user picked: its name, its one-line address, its sub-locality and its position.
 */
public class VanillaAddress implements Serializable {
    private final String name;
    private final String formattedAddress;
    private final String subLocality;
    private final Double latitude;
    private final Double longitude;

    public VanillaAddress(String name, String formattedAddress, String subLocality, Double latitude, Double longitude) {
        this.name = name;
        this.formattedAddress = formattedAddress;
        this.subLocality = subLocality;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "VanillaAddress(name=" + name + ", formattedAddress=" + formattedAddress + ", subLocality=" + subLocality
                + ", latitude=" + latitude + ", longitude=" + longitude + ")";
    }
}
