/*
 * Stand-in for Google Maps (play-services-maps): its SupportMapFragment needs the Google Play
 * services app, which Robolectric lacks (getMapAsync never calls back), so the map classes the app
 * calls stand in here, keeping markers and camera moves and drawing them plainly.
 */
package com.google.android.gms.maps;

/**
 * Told when the map of a SupportMapFragment can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
