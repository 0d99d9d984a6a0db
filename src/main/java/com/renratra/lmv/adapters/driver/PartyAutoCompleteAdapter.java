/*
 * Fills an auto-complete text field with suggestions by posting the typed text to a server URL and
 * listing the items it returns. The Filter makes a blocking OkHttp call in performFiltering,
 * sending the text as name along with the session user's id and timezone, and parses an
 * AutoCompleteResponse. publishResults then replaces the adapter's own data list. getCount,
 * getItem and getView read that list instead of the base ArrayAdapter's storage. Each item is
 * turned into an AutoCompleteItem by a Gson round trip, so T only needs to serialize to JSON with
 * id, name and cid fields.
 */
package com.renratra.lmv.adapters.driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.AutoCompleteItem;
import com.renratra.lmv.models.driver.AutoCompleteResponse;
import com.renratra.lmv.models.driver.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PartyAutoCompleteAdapter<T> extends ArrayAdapter<T> implements Filterable {
    /**
     * Replaced with each published result. The base class's list is never filled, so the count and
     * item lookups are overridden to read this one.
     */
    private ArrayList<T> data = new ArrayList<>();
    private Gson gson;
    private String server;
    private final OkHttpClient client = Config.getOkHttpClient();

    public PartyAutoCompleteAdapter(Context context, String server, Gson gson) {
        // two-line row layout; text1 is the TextView the base adapter fills for each item
        super(context, android.R.layout.simple_expandable_list_item_2, android.R.id.text1);
        this.server = server;
        this.gson = gson;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base getView supplies the inflated two-line row and fills text1; both lines are then
        // set from the converted item.
        View view = super.getView(position, convertView, parent);
        T object = data.get(position);
        TextView label = view.findViewById(android.R.id.text1);
        TextView cidLabel = view.findViewById(android.R.id.text2);
        if (object != null) {
           // Serializing to JSON and parsing back turns any T into an AutoCompleteItem, including
           // the generic maps Gson builds when T cannot be resolved at runtime.
           AutoCompleteItem item = gson.fromJson(gson.toJson(object), AutoCompleteItem.class);
            // The item id is kept in the label's tag next to the displayed name, and cid goes on
            // the second line.
            label.setTag(item.getId());
            label.setText(item.getName());
            cidLabel.setText(item.getCid());
        }
        return view;
    }

    // ================================================================================
    // Filter
    // ================================================================================

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint returns empty results, which publishResults treats as no match
                // and invalidates the list.
                if (constraint != null) {
                    try {
                        User user = new Helper(getContext()).getUserSession();
                        RequestBody  form = new FormBody.Builder()
                                .add("name", constraint.toString()).add("user_id", user.getUser_id()).add("timezone", user.getTimezone()).build();
                        Request request = new Request.Builder().url(server).post(form).build();
                        // Try-with-resources closes the response. A non-success status throws an
                        // IOException, which the outer catch prints, leaving the results empty.
                        try (Response response = client.newCall(request).execute()) {
                            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
                            String response_str = response.body().string();
                            System.out.println(response_str);
                            // T is erased, so this token describes a response with an unresolved
                            // element type. Items are parsed as generic JSON objects and converted
                            // later by Gson round trips.
                            Type responseType = new TypeToken<AutoCompleteResponse<T>>(){}.getType();
                            AutoCompleteResponse<T> reply = gson.fromJson(response_str, responseType);
                            if (reply != null) {
                                // Only status 1 fills values and count. Any other status, or a
                                // null reply, leaves count at 0.
                                if(reply.getStatus()==1) {
                                    filterResults.values = reply.getData();
                                    filterResults.count = reply.getData().size();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // data is replaced only when values are present. A failed or rejected lookup
                // therefore keeps the previous suggestions in data while the dropdown is
                // invalidated.
                if (results != null && results.values != null) {
                    PartyAutoCompleteAdapter.this.data.clear();
                    PartyAutoCompleteAdapter.this.data.addAll((List<T>) results.values);
                }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }
                else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Converts the chosen value to AutoCompleteItem before the base conversion. That
                // conversion uses toString, so the text put in the field is whatever
                // AutoCompleteItem.toString returns.
                AutoCompleteItem item = gson.fromJson(gson.toJson(resultValue), AutoCompleteItem.class);
                return super.convertResultToString(item);
            }
        };
    }
}
