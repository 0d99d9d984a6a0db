/*
 * Stand-in for the Google Places SDK for Android (com.google.android.libraries.places:places).
 * That SDK only answers through Google's Places service, which cannot be reached here, so these
 * classes search a small built-in list of places (see Places) instead, with only the members the
 * app calls. Results come back through the real play-services-tasks Task API.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Entry point: initialise once per process with an API key, then create clients. The clients
 * search the list of places below.
 */
public final class Places {
    /** Most predictions one search returns. */
    private static final int MAX_PREDICTIONS = 5;

    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        // The context is ignored and only the key is kept, whereas the library uses the context to
        // set up the SDK.
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new DirectoryClient();
    }

    /** A known place with its place types. */
    private static final class Entry {
        final Place place;
        final List<String> types;
        final String country;

        Entry(String id, String name, String address, double lat, double lng, String[][] components, String... types) {
            List<AddressComponent> list = new ArrayList<>();
            String countryCode = "";
            // Each component: long name, short name, then its types.
            for (String[] c : components) {
                List<String> componentTypes = Arrays.asList(c).subList(2, c.length);
                list.add(new AddressComponent(c[0], c[1], componentTypes));
                if (componentTypes.contains("country")) {
                    countryCode = c[1];
                }
            }
            this.place = new Place(id, name, address, new LatLng(lat, lng), new AddressComponents(list));
            this.types = Arrays.asList(types);
            this.country = countryCode;
        }
    }

    private static final List<Entry> DIRECTORY = Arrays.asList(
            new Entry("stand-in-sg-pasir-panjang", "Pasir Panjang Terminal", "Pasir Panjang Road, Singapore",
                    1.2727, 103.7636, new String[][]{
                    {"Singapore", "Singapore", "locality", "political"},
                    {"Singapore", "SG", "country", "political"}},
                    "establishment", "point_of_interest"),
            new Entry("stand-in-sg-changi-cargo", "Changi Airfreight Centre", "Airline Road, Singapore",
                    1.3742, 103.9866, new String[][]{
                    {"Singapore", "Singapore", "locality", "political"},
                    {"Singapore", "SG", "country", "political"}},
                    "establishment", "point_of_interest"),
            new Entry("stand-in-th-laem-chabang", "Laem Chabang Port", "Laem Chabang, Si Racha District, Chon Buri, Thailand",
                    13.0833, 100.8833, new String[][]{
                    {"Laem Chabang", "Laem Chabang", "locality", "political"},
                    {"Si Racha District", "Si Racha", "administrative_area_level_2", "political"},
                    {"Chon Buri", "Chon Buri", "administrative_area_level_1", "political"},
                    {"Thailand", "TH", "country", "political"}},
                    "establishment", "point_of_interest"),
            new Entry("stand-in-th-suvarnabhumi-cargo", "Suvarnabhumi Airport Cargo Terminal", "Racha Thewa, Bang Phli District, Samut Prakan, Thailand",
                    13.6900, 100.7501, new String[][]{
                    {"Racha Thewa", "Racha Thewa", "locality", "political"},
                    {"Bang Phli District", "Bang Phli", "administrative_area_level_2", "political"},
                    {"Samut Prakan", "Samut Prakan", "administrative_area_level_1", "political"},
                    {"Thailand", "TH", "country", "political"}},
                    "establishment", "point_of_interest"),
            new Entry("stand-in-my-westports", "Westports Port Klang", "Pulau Indah, Port Klang, Selangor, Malaysia",
                    2.9300, 101.2900, new String[][]{
                    {"Port Klang", "Port Klang", "locality", "political"},
                    {"Klang", "Klang", "administrative_area_level_2", "political"},
                    {"Selangor", "Selangor", "administrative_area_level_1", "political"},
                    {"Malaysia", "MY", "country", "political"}},
                    "establishment", "point_of_interest"),
            new Entry("stand-in-vn-cat-lai", "Cat Lai Port", "Cat Lai, Thu Duc, Ho Chi Minh City, Vietnam",
                    10.7600, 106.7880, new String[][]{
                    {"Thu Duc", "Thu Duc", "locality", "political"},
                    {"Ho Chi Minh City", "Ho Chi Minh City", "administrative_area_level_1", "political"},
                    {"Vietnam", "VN", "country", "political"}},
                    "establishment", "point_of_interest"),
            new Entry("stand-in-in-nhava-sheva", "Jawaharlal Nehru Port", "Sheva, Navi Mumbai, Maharashtra, India",
                    18.9490, 72.9510, new String[][]{
                    {"Navi Mumbai", "Navi Mumbai", "locality", "political"},
                    {"Raigad", "Raigad", "administrative_area_level_2", "political"},
                    {"Maharashtra", "MH", "administrative_area_level_1", "political"},
                    {"India", "IN", "country", "political"}},
                    "establishment", "point_of_interest"),
            new Entry("stand-in-in-delhi-cargo", "Delhi Air Cargo Terminal", "IGI Airport, New Delhi, Delhi, India",
                    28.5562, 77.1000, new String[][]{
                    {"New Delhi", "New Delhi", "locality", "political"},
                    {"South West Delhi", "South West Delhi", "administrative_area_level_2", "political"},
                    {"Delhi", "DL", "administrative_area_level_1", "political"},
                    {"India", "IN", "country", "political"}},
                    "establishment", "point_of_interest")
    );

    /** Answers from DIRECTORY: completed tasks, so listeners run as soon as they are added. */
    private static final class DirectoryClient implements PlacesClient {

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            String query = request.getQuery() == null ? "" : request.getQuery().trim();
            String needle = query.toLowerCase(Locale.ROOT);
            List<AutocompletePrediction> byName = new ArrayList<>();
            List<AutocompletePrediction> byAddress = new ArrayList<>();
            if (!needle.isEmpty()) {
                for (Entry entry : DIRECTORY) {
                    String country = request.getCountry();
                    if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(entry.country)) {
                        continue;
                    }
                    if (request.getTypeFilter() != null && !entry.types.contains(request.getTypeFilter().placeType())) {
                        continue;
                    }
                    Place place = entry.place;
                    AutocompletePrediction prediction = new AutocompletePrediction(place.getId(), place.getName(), place.getAddress(), query);
                    // Name matches come before matches on the address only.
                    if (place.getName().toLowerCase(Locale.ROOT).contains(needle)) {
                        byName.add(prediction);
                    } else if (place.getAddress().toLowerCase(Locale.ROOT).contains(needle)) {
                        byAddress.add(prediction);
                    }
                }
            }
            byName.addAll(byAddress);
            List<AutocompletePrediction> predictions = byName.subList(0, Math.min(MAX_PREDICTIONS, byName.size()));
            return Tasks.forResult(new FindAutocompletePredictionsResponse(new ArrayList<>(predictions)));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            for (Entry entry : DIRECTORY) {
                Place place = entry.place;
                if (place.getId().equals(request.getPlaceId())) {
                    // Only the requested fields are filled, as the service does.
                    List<Place.Field> fields = request.getPlaceFields();
                    return Tasks.forResult(new FetchPlaceResponse(new Place(
                            fields.contains(Place.Field.ID) ? place.getId() : null,
                            fields.contains(Place.Field.NAME) ? place.getName() : null,
                            fields.contains(Place.Field.ADDRESS) ? place.getAddress() : null,
                            fields.contains(Place.Field.LAT_LNG) ? place.getLatLng() : null,
                            fields.contains(Place.Field.ADDRESS_COMPONENTS) ? place.getAddressComponents() : null)));
                }
            }
            // An unknown id fails the task with a plain Exception, while the library fails it with
            // an ApiException carrying a status code, so a caller that checks for ApiException
            // finds none here.
            return Tasks.forException(new Exception("Place not found: " + request.getPlaceId()));
        }
    }
}
