/*
 * Stand-in for Google Maps (play-services-maps), which needs the Google Play services app that
 * Robolectric lacks: makes marker icons.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // Needs no initialised map, unlike the library's factory.
        return new BitmapDescriptor(image);
    }
}
