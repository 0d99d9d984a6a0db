/*
 * Supplies place suggestions to an autocomplete field by asking the Places client for
 * establishment predictions each time the filter runs. The filter's performFiltering builds a
 * request and waits for it on the filter's worker thread. publishResults then swaps the shared
 * mResultList on the UI thread. getCount, getItem and getView read that list to draw each
 * prediction as a primary and a secondary line of text.
 */
package com.renratra.lmv.libraries.googleplacesearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AutoCompleteAdapter extends ArrayAdapter<AutocompletePrediction> implements Filterable {
    /**
     * Holds the latest non-empty prediction list. It is null until the first filter pass that
     * returns results, and getCount reports 0 until then. It is replaced only when a result count
     * is above 0, so an empty result leaves the previous list in place.
     */
    private List<AutocompletePrediction> mResultList;
    private PlacesClient placesClient;

    public AutoCompleteAdapter(@NonNull Context context, PlacesClient placesClient) {
        // The built-in two-line layout provides text1 and text2. text1 is the view the base class
        // fills, and getView then overwrites both lines.
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.placesClient = placesClient;
    }

    @Override
    public int getCount() {
        return mResultList == null ? 0 : mResultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int i) {
        // Reads from mResultList rather than from the base adapter's own item list, which is never
        // filled here.
        return mResultList.get(i);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The base view fills text1 from the item's toString. The next lines replace that with the
        // prediction's primary and secondary text, and the null argument applies no style spans.
        View row = super.getView(position, convertView, parent);
        AutocompletePrediction item = getItem(position);
        TextView primaryTextView = row.findViewById(android.R.id.text1);
        TextView secondaryTextView = row.findViewById(android.R.id.text2);
        if (item != null) {
            primaryTextView.setText(item.getPrimaryText(null));
            secondaryTextView.setText(item.getSecondaryText(null));
        }
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<AutocompletePrediction> autocompletePredictions = new ArrayList<>();
                // A null constraint skips the request, so the result is an empty list with a count
                // of 0.
                if (constraint != null) {
                    FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder()
                            .setQuery(constraint.toString())
                            .setCountry("")
                            .setSessionToken(AutocompleteSessionToken.newInstance())
                            .setTypeFilter(TypeFilter.ESTABLISHMENT);
                    Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(builder.build());
                    // Runs on the filter's worker thread, so blocking here is fine
                    try {
                        // Waits up to 60 seconds. On a timeout, a failure or an interruption the
                        // exception is only printed and execution continues; isSuccessful is then
                        // false, so an empty list is returned.
                        Tasks.await(task, 60, TimeUnit.SECONDS);
                    } catch (ExecutionException | InterruptedException | TimeoutException e) {
                        e.printStackTrace();
                    }
                    // The result is read only from a successful task, because getResult on a
                    // failed task throws.
                    FindAutocompletePredictionsResponse predictions = task.isSuccessful() ? task.getResult() : null;
                    if (predictions != null) {
                        autocompletePredictions = predictions.getAutocompletePredictions();
                    }
                }
                filterResults.values = autocompletePredictions;
                // Guards the count in case the response supplied a null list.
                if (autocompletePredictions != null) {
                    filterResults.count = autocompletePredictions.size();
                } else {
                    filterResults.count = 0;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-empty result replaces the list and refreshes the views. For example,
                // a query with no matches keeps the old predictions in mResultList and only
                // invalidates the views.
                if (results != null && results.count > 0) {
                    mResultList = (List<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Gives the text written into the field when a suggestion is chosen: the
                // prediction's full text without style spans.
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }
        };
    }
}
