/*
 * Converts a Places SDK place into the app's own serializable Place model. It copies the id, name,
 * address, address components, the website path and the coordinates. Each string field that the
 * source leaves null or empty becomes "" in the result.
 */
package com.renratra.lmv.libraries.googleplacesearch;

import android.net.Uri;

import com.renratra.lmv.libraries.googleplacesearch.places.AddressComponent;
import com.renratra.lmv.libraries.googleplacesearch.places.Geometry;
import com.renratra.lmv.libraries.googleplacesearch.places.Location;
import com.renratra.lmv.libraries.googleplacesearch.places.Place;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Utility {

    public static Place convertPlace(com.google.android.libraries.places.api.model.Place place) {
        List<AddressComponent> addressComponents = new ArrayList<>();
        // Each SDK component maps to one AddressComponent. The SDK name becomes longName, and the
        // list of types is passed through unchanged.
        for (com.google.android.libraries.places.api.model.AddressComponent addressComponent : place.getAddressComponents().asList()) {
            AddressComponent.AddressComponentBuilder addressComponentBuilder = AddressComponent.builder()
                    .longName(StringUtils.isEmpty(addressComponent.getName()) ? "" : addressComponent.getName())
                    .shortName(StringUtils.isEmpty(addressComponent.getShortName()) ? "" : addressComponent.getShortName())
                    .types(addressComponent.getTypes());
            addressComponents.add(addressComponentBuilder.build());
        }
        Uri website = place.getWebsiteUri();
        LatLng latLng = place.getLatLng();
        Place.PlaceBuilder placeBuilder = Place.builder()
                .placeId(StringUtils.isEmpty(place.getId()) ? "" : place.getId())
                .formattedAddress(StringUtils.isEmpty(place.getAddress()) ? "" : place.getAddress())
                .name(StringUtils.isEmpty(place.getName()) ? "" : place.getName())
                .addressComponents(addressComponents)
                .address(!StringUtils.isEmpty(place.getAddress()) ? place.getAddress() : "");
        Place placeResponse = placeBuilder.build();
        if (website != null) {
            // Only the path of the website URI is kept; the scheme and host are dropped.
            placeResponse.setUrl(website.getPath());
        }
        // A Geometry is attached only when coordinates are present. Its viewport is never set
        // here.
        if (latLng != null) {
            Location location = Location.builder()
                    .lat(latLng.latitude)
                    .lng(latLng.longitude)
                    .build();
            Geometry geometry = Geometry.builder()
                    .location(location)
                    .build();
            placeResponse.setGeometry(geometry);
        }
        return placeResponse;
    }
}
