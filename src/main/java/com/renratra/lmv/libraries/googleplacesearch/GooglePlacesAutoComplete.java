/*
 * Provides an autocomplete text field that suggests places through AutoCompleteAdapter. When a
 * suggestion is tapped, it fetches that place's details and passes a converted Place to a
 * listener. setPlaceSelectedListener must be called before the user types, because it creates the
 * Places client, the adapter and the click handler; the constructors set up none of these. Place
 * details arrive asynchronously through task listeners, and Utility.convertPlace maps the SDK
 * place to the app's own Place model.
 */
package com.renratra.lmv.libraries.googleplacesearch;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.renratra.lmv.config.Helper;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;
import java.util.List;

public class GooglePlacesAutoComplete extends AppCompatAutoCompleteTextView {
    /**
     * The adapter and the client stay null until setPlaceSelectedListener runs.
     */
    private AutoCompleteAdapter adapter;
    private PlacesClient placesClient;
    private PlaceSelectedListener placeSelectedListener;

    public GooglePlacesAutoComplete(Context context) {
        super(context);
    }

    public GooglePlacesAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaceSelectedListener(Activity activity, PlaceSelectedListener placeSelectedListener) {
        Helper helper = new Helper(activity);
        // The key is looked up through Helper under this name. It is used only if Places is not
        // yet initialized in the process; later calls skip initialization.
        String apiKey = helper.retrieveKey("com.google.android.geo.API_KEY");
        if (!Places.isInitialized()) {
            Places.initialize(activity, apiKey);
        }
        this.placeSelectedListener = placeSelectedListener;
        placesClient = Places.createClient(activity);
        // A threshold of 1 starts filtering after one typed character, so each keystroke from then
        // on starts a prediction request.
        this.setThreshold(1);
        adapter = new AutoCompleteAdapter(activity, placesClient);
        this.setOnItemClickListener(autocompleteClickListener);
        this.setAdapter(adapter);
    }

    private AdapterView.OnItemClickListener autocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // The position indexes the adapter's mResultList, which is the list the dropdown
                // was built from.
                AutocompletePrediction item = adapter.getItem(position);
                String placeID = null;
                if (item != null) {
                    placeID = item.getPlaceId();
                }

                // Only these fields are requested, so convertPlace receives the address, the
                // address components, the id, the coordinates and the name. The website is not
                // among them.
                List<Place.Field> placeFields = Arrays.asList(
                        Place.Field.ADDRESS,
                        Place.Field.ADDRESS_COMPONENTS,
                        Place.Field.ID,
                        Place.Field.LAT_LNG,
                        Place.Field.NAME
                );
                FetchPlaceRequest fetchPlaceRequest = null;
                // A prediction without a place id builds no request, so the tap does nothing more.
                if (placeID != null) {
                    fetchPlaceRequest = FetchPlaceRequest.builder(placeID, placeFields).build();
                }
                Log.e("places check", String.valueOf(fetchPlaceRequest));
                if (fetchPlaceRequest != null) {
                    placesClient.fetchPlace(fetchPlaceRequest).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
                        @Override
                        public void onSuccess(FetchPlaceResponse fetchPlaceResponse) {
                            // Runs when the fetch succeeds and hands the converted model to the
                            // listener stored alongside the client.
                            placeSelectedListener.onPlaceSelected(Utility.convertPlace(fetchPlaceResponse.getPlace()));
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            // On failure, the error message replaces the field's text.
                            setText(e.getMessage());
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception raised while reading the item or building the request is printed,
                // and the tap is ignored.
                e.printStackTrace();
            }
        }
    };

}
