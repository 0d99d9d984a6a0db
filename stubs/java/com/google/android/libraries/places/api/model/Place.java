/*
 * Stand-in for the Google Places SDK for Android (com.google.android.libraries.places:places).
 * That SDK only answers through Google's Places service, which cannot be reached here, so these
 * classes search a small built-in list of places (see Places) instead, with only the members the
 * app calls. Results come back through the real play-services-tasks Task API.
 */
package com.google.android.libraries.places.api.model;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place's details. A fetched place carries only the fields its request named; the others are
 * null.
 */
public final class Place {

    /** The details a fetch can ask for. */
    public enum Field {
        ADDRESS, ADDRESS_COMPONENTS, ID, LAT_LNG, NAME
    }

    private final String id;
    private final String name;
    private final String address;
    private final LatLng latLng;
    private final AddressComponents addressComponents;

    public Place(String id, String name, String address, LatLng latLng, AddressComponents addressComponents) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.latLng = latLng;
        this.addressComponents = addressComponents;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    /** The places of this stand-in have no web site, and Field has no website entry. */
    public Uri getWebsiteUri() {
        return null;
    }
}
