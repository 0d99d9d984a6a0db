/*
 * Stand-in for the Google Places SDK for Android (com.google.android.libraries.places:places).
 * That SDK only answers through Google's Places service, which cannot be reached here, so these
 * classes search a small built-in list of places (see Places) instead, with only the members the
 * app calls. Results come back through the real play-services-tasks Task API.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.Place;

import java.util.List;

/**
 * Asks for the given fields of the place with the given id.
 */
public final class FetchPlaceRequest {
    private final String placeId;
    private final List<Place.Field> placeFields;

    private FetchPlaceRequest(String placeId, List<Place.Field> placeFields) {
        this.placeId = placeId;
        this.placeFields = placeFields;
    }

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId, placeFields);
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<Place.Field> getPlaceFields() {
        return placeFields;
    }

    @Override
    public String toString() {
        return "FetchPlaceRequest{placeId=" + placeId + ", placeFields=" + placeFields + "}";
    }

    public static final class Builder {
        private final String placeId;
        private final List<Place.Field> placeFields;

        private Builder(String placeId, List<Place.Field> placeFields) {
            this.placeId = placeId;
            this.placeFields = placeFields;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(placeId, placeFields);
        }
    }
}
