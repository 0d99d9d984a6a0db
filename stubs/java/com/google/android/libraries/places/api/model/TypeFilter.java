/*
 * Stand-in for the Google Places SDK for Android (com.google.android.libraries.places:places).
 * That SDK only answers through Google's Places service, which cannot be reached here, so these
 * classes search a small built-in list of places (see Places) instead, with only the members the
 * app calls. Results come back through the real play-services-tasks Task API.
 */
package com.google.android.libraries.places.api.model;

/**
 * Kind of place that predictions are limited to.
 */
public enum TypeFilter {
    /** Businesses and facilities (ports, airports, depots): places typed "establishment". */
    ESTABLISHMENT;

    /** The place type this filter keeps. */
    public String placeType() {
        return name().toLowerCase();
    }
}
