/*
 * Stand-in for the Google Places SDK for Android (com.google.android.libraries.places:places).
 * That SDK only answers through Google's Places service, which cannot be reached here, so these
 * classes search a small built-in list of places (see Places) instead, with only the members the
 * app calls. Results come back through the real play-services-tasks Task API.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

/**
 * Answers place searches and place look-ups; made by Places.createClient.
 */
public interface PlacesClient {

    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
