/*
 * Stand-in for Google Maps (play-services-maps), which needs the Google Play services app that
 * Robolectric lacks: how a marker is to be made.
 */
package com.google.android.gms.maps.model;

/**
 * Position, icon and anchor of a new marker. The anchor is the point of the icon that sits on
 * the position, as fractions of its width and height (0.5, 1 by default: the bottom middle).
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        // A null position is kept here, whereas the library's MarkerOptions throws
        // IllegalArgumentException for it.
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }
}
