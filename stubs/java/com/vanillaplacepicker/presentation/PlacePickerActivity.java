// Stand-in for Vanilla Place Picker (com.vanillaplacepicker), which Maven Central does not serve.
// Only what the app calls; the picker is a plain list of places instead of a map.
package com.vanillaplacepicker.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vanillaplacepicker.data.VanillaAddress;
import com.vanillaplacepicker.utils.PickerType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lets the user pick one of a small set of places (name, address, position). Typing in the search
 * field keeps the places whose name or address contains the text. A tap returns the place with
 * RESULT_OK; Back returns RESULT_CANCELED and no place.
 */
public class PlacePickerActivity extends Activity {
    public static final String EXTRA_PLACE = "com.vanillaplacepicker.PLACE";
    public static final String EXTRA_PICKER_TYPE = "com.vanillaplacepicker.PICKER_TYPE";

    /**
     * Places come from this fixed list and are filtered on the device. The library instead finds
     * places through Google's map and place search, so here results never come from the network.
     */
    static final VanillaAddress[] PLACES = {
            new VanillaAddress("Siam Paragon", "991 Rama I Rd, Pathum Wan, Bangkok 10330, Thailand", "Pathum Wan", 13.7462, 100.5347),
            new VanillaAddress("Khlong Toei Port", "Khlong Toei, Bangkok 10110, Thailand", "Khlong Toei", 13.7040, 100.5700),
            new VanillaAddress("Laem Chabang Port", "Thung Sukhla, Si Racha District, Chon Buri 20230, Thailand", "Thung Sukhla", 13.0830, 100.8830),
            new VanillaAddress("Chiang Mai Old City", "Si Phum, Mueang Chiang Mai District, Chiang Mai 50200, Thailand", "Si Phum", 18.7883, 98.9853),
            new VanillaAddress("Marina Bay", "10 Bayfront Ave, Singapore 018956", "Marina Bay", 1.2834, 103.8607),
            new VanillaAddress("Port Klang", "Pelabuhan Klang, 42000 Klang, Selangor, Malaysia", "Pelabuhan Klang", 3.0000, 101.3925),
            new VanillaAddress("Bandra Kurla Complex", "Bandra Kurla Complex, Bandra East, Mumbai, Maharashtra 400051, India", "Bandra East", 19.0660, 72.8677),
            new VanillaAddress("Saigon Port", "Nguyen Tat Thanh, District 4, Ho Chi Minh City, Vietnam", "District 4", 10.7626, 106.7070),
    };

    private final List<VanillaAddress> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Pick a place");
        title.setTextSize(20);
        root.addView(title);
        if (getIntent().getSerializableExtra(EXTRA_PICKER_TYPE) == PickerType.MAP_WITH_AUTO_COMPLETE) {
            EditText search = new EditText(this);
            search.setHint("Search a place");
            search.setSingleLine(true);
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    refresh(s.toString());
                }
            });
            root.addView(search);
        }
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PLACE, shown.get(position)));
            finish();
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        refresh("");
    }

    private void refresh(String text) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (VanillaAddress place : PLACES) {
            if (place.getName().toLowerCase(Locale.ROOT).contains(query)
                    || place.getFormattedAddress().toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(place);
                adapter.add(place.getName() + "\n" + place.getFormattedAddress());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
