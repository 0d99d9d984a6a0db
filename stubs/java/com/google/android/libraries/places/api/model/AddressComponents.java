/*
 * Stand-in for the Google Places SDK for Android (com.google.android.libraries.places:places).
 * That SDK only answers through Google's Places service, which cannot be reached here, so these
 * classes search a small built-in list of places (see Places) instead, with only the members the
 * app calls. Results come back through the real play-services-tasks Task API.
 */
package com.google.android.libraries.places.api.model;

import java.util.Collections;
import java.util.List;

/**
 * The address components of a place, in order from the most to the least specific.
 */
public final class AddressComponents {
    private final List<AddressComponent> components;

    public AddressComponents(List<AddressComponent> components) {
        this.components = Collections.unmodifiableList(components);
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
