/*
 * Stand-in for Google Maps' LatLng (play-services-maps). The map classes need the Google Play
 * services app, which Robolectric lacks, so this folder stands in for those the app calls.
 */
package com.google.android.gms.maps.model;

import java.util.Objects;

/**
 * A point in degrees.
 */
public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Both values are kept as given, though the library clamps latitude to ±90 and wraps
        // longitude into ±180.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).latitude == latitude && ((LatLng) o).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
