/*
 * Receives the converted Place after a tapped suggestion's details are fetched.
 */
package com.renratra.lmv.libraries.googleplacesearch;

import com.renratra.lmv.libraries.googleplacesearch.places.Place;

public interface PlaceSelectedListener {
    void onPlaceSelected(Place place);
}
