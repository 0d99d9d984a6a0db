/*
 * Stand-in for Google Maps (play-services-maps), which needs the Google Play services app that
 * Robolectric lacks: makes the camera moves the app asks for.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Centres the camera on latLng at the zoom level (2 shows the world, 18 a few streets).
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Works without any setup, unlike the library, whose factory fails until Maps has been
        // initialized.
        return new CameraUpdate(latLng, zoom);
    }
}
