/*
 * Lets a driver record a collection by choosing a customer, pickup and destination parties or
 * places, entering quantities per unit of measure, and filling up to three reference values. Picks
 * from the autocomplete fields go into one shared DriverCollection builder as they happen. UOM
 * values and reference texts are read from the views only at submit time. onResume fetches the UOM
 * list into the list the grid adapter shares. A tap on book runs submit, which builds the model,
 * checks the required fields and hands it to sendData. A successful send opens ShipmentsActivity
 * with the returned trips and closes this screen.
 */
package com.renratra.lmv.activities.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.PartyAutoCompleteAdapter;
import com.renratra.lmv.adapters.driver.UOMAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.libraries.googleplacesearch.GooglePlacesAutoComplete;
import com.renratra.lmv.libraries.googleplacesearch.places.AddressComponent;
import com.renratra.lmv.libraries.googleplacesearch.places.Place;
import com.renratra.lmv.models.driver.AutoCompleteItem;
import com.renratra.lmv.models.driver.DriverCollection;
import com.renratra.lmv.models.driver.Party;
import com.renratra.lmv.models.driver.ReferenceValue;
import com.renratra.lmv.models.driver.UOM;
import com.renratra.lmv.models.driver.UOMResponse;
import com.renratra.lmv.models.driver.User;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionActivity extends BaseAppCompatActivity {
    @BindView(R.id.pickup_party)
    AutoCompleteTextView pickupParty;
    @BindView(R.id.customer)
    AutoCompleteTextView customer;
    @BindView(R.id.destination_party)
    AutoCompleteTextView destinationParty;
    @BindView(R.id.pickup)
    GooglePlacesAutoComplete pickup;
    @BindView(R.id.delivery)
    GooglePlacesAutoComplete delivery;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.book)
    Button book;
    @BindView(R.id.reference1)
    AutoCompleteTextView reference1;
    @BindView(R.id.reference_value1)
    EditText referenceValue1;
    @BindView(R.id.reference2)
    AutoCompleteTextView reference2;
    @BindView(R.id.reference_value2)
    EditText referenceValue2;
    @BindView(R.id.reference3)
    AutoCompleteTextView reference3;
    @BindView(R.id.reference_value3)
    EditText referenceValue3;
    /**
     * UOMAdapter shares this list by reference. getData therefore refreshes the grid by changing
     * the list's contents and notifying the adapter, never by replacing the list.
     */
    ArrayList<UOM> uoms = new ArrayList<>();
    private UOMAdapter adapter;
    private Gson gson;
    /**
     * Collects the model across the whole screen. Place and party listeners set fields on it as
     * the user picks, and submit adds UOMs and references before building. It lives as long as the
     * activity, so a value picked earlier stays until another pick replaces it.
     */
    private DriverCollection.DriverCollectionBuilder collectionBuilder;

    /**
     * One slot per reference row. A slot stays null until an entry is picked from that row's
     * autocomplete, and the array is handed to the builder with any nulls still in it.
     */
    private ReferenceValue[] references = new ReferenceValue[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        helper = new Helper(this);
        collectionBuilder = DriverCollection.builder();
        // Lays out the UOM input cells in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new UOMAdapter(uoms, CollectionActivity.this);
        recyclerView.setAdapter(adapter);
        // A place picked directly from either places field replaces the pickup or destination set
        // before, including one taken from a party, so the last pick wins.
        this.pickup.setPlaceSelectedListener(this, (place) -> {
            collectionBuilder.pickup(place);
        });
        this.delivery.setPlaceSelectedListener(this, (place) -> {
            collectionBuilder.destination(place);
        });
        gson = new Gson();
        // Three adapters, each querying its own driver API endpoint. The party adapter is shared
        // by the pickup and destination party fields.
        PartyAutoCompleteAdapter partyAdapter, customerAdapter, referenceAdapter;
        customerAdapter = new PartyAutoCompleteAdapter(this, Config.DRIVER_API_URL + "customers", gson);
        partyAdapter = new PartyAutoCompleteAdapter(this, Config.DRIVER_API_URL + "parties", gson);
        referenceAdapter = new PartyAutoCompleteAdapter(this, Config.DRIVER_API_URL + "refnums", gson);
        this.pickupParty.setAdapter(partyAdapter);
        this.pickupParty.setOnItemClickListener((adapterView, view, i, l) -> {
            // The adapter item is turned into JSON and read back as a Party so its fields can be
            // reached.
            String partyM = gson.toJson(adapterView.getAdapter().getItem(i));
            Party model = gson.fromJson(partyM, Party.class);
            // The party id is kept even when the party has no address. The pickup place and the
            // pickup field's text are replaced only when extractPlaceFromParty builds a place.
            collectionBuilder.pickupPartyId(model.getId());
            Place place = extractPlaceFromParty(model);
            if (place != null) {
                collectionBuilder.pickup(place);
                pickup.setText(model.getAddressString(), true);
            }
        });
        this.destinationParty.setAdapter(partyAdapter);
        this.destinationParty.setOnItemClickListener((adapterView, view, i, l) -> {
            String partyM = gson.toJson(adapterView.getAdapter().getItem(i));
            Party model = gson.fromJson(partyM, Party.class);
            collectionBuilder.destinationPartyId(model.getId());
            Place place = extractPlaceFromParty(model);
            if (place != null) {
                collectionBuilder.destination(place);
                delivery.setText(model.getAddressString(), true);
            }
        });
        this.customer.setAdapter(customerAdapter);
        // Only picking a suggestion sets the customer id. Text typed without a pick leaves it
        // unset, and submit then refuses the form.
        this.customer.setOnItemClickListener((adapterView, view, i, l) -> {
            String partyM = gson.toJson(adapterView.getAdapter().getItem(i));
            AutoCompleteItem model = gson.fromJson(partyM, AutoCompleteItem.class);
            collectionBuilder.customerId(model.getId());
        });
        this.reference1.setAdapter(referenceAdapter);
        this.reference1.setOnItemClickListener((adapterView, view, i, l) -> {
            String partyM = gson.toJson(adapterView.getAdapter().getItem(i));
            AutoCompleteItem model = gson.fromJson(partyM, AutoCompleteItem.class);
            // Picking a reference records its cid as the reference id. The value typed beside it
            // is attached later, in submit.
            ReferenceValue referenceValue = ReferenceValue.builder().referenceId(model.getCid()).build();
            references[0] = referenceValue;
        });
        this.reference2.setAdapter(referenceAdapter);
        this.reference2.setOnItemClickListener((adapterView, view, i, l) -> {
            String partyM = gson.toJson(adapterView.getAdapter().getItem(i));
            AutoCompleteItem model = gson.fromJson(partyM, AutoCompleteItem.class);
            ReferenceValue referenceValue = ReferenceValue.builder().referenceId(model.getCid()).build();
            references[1] = referenceValue;
        });
        this.reference3.setAdapter(referenceAdapter);
        this.reference3.setOnItemClickListener((adapterView, view, i, l) -> {
            String partyM = gson.toJson(adapterView.getAdapter().getItem(i));
            AutoCompleteItem model = gson.fromJson(partyM, AutoCompleteItem.class);
            ReferenceValue referenceValue = ReferenceValue.builder().referenceId(model.getCid()).build();
            references[2] = referenceValue;
        });
    }

    /**
     * Turns a party's address into the same Place type the places fields deliver, so pickup and
     * destination are stored the same way whichever way they were chosen. Returns null when the
     * address string is blank, which makes callers keep their current place.
     */
    private Place extractPlaceFromParty(Party model) {
        Place place = null;
        if (StringUtils.isNotBlank(model.getAddressString())) {
            Place.PlaceBuilder placeBuilder = Place.builder();
            placeBuilder.formattedAddress(model.getAddressString());
            List<AddressComponent> components = new ArrayList<>();
            // Each party field becomes one component tagged with a single type: address as
            // locality, state as administrative_area_level_1, location id as
            // administrative_area_level_2 and country as country.
            components.add(genarateAddressComponent(model.getAddress(), "locality"));
            components.add(genarateAddressComponent(model.getState(), "administrative_area_level_1"));
            components.add(genarateAddressComponent(model.getLocationId(), "administrative_area_level_2"));
            components.add(genarateAddressComponent(model.getCountry(), "country"));
            placeBuilder.addressComponents(components);
            place = placeBuilder.build();
        }
        return place;
    }

    /**
     * Wraps one value in an AddressComponent whose types list holds only the given type.
     */
    private AddressComponent genarateAddressComponent(String longName, String type) {
        List<String> types = new ArrayList<>();
        types.add(type);
        return AddressComponent.builder().longName(longName).types(types).build();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the UOM list and its progress dialog are
        // fetched again each time the screen returns to the front.
        getData();
    }

    private void submit() {

        //First prepare UOM's
        ArrayList<UOM> uoms = new ArrayList<>();
        // getChildCount counts only the child views currently laid out in the grid, so only those
        // rows are sent. Each row's UOM is rebuilt from the JSON string held in its box tag, and
        // the text of its item field becomes its value.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            UOMAdapter.Viewholder viewholder = (UOMAdapter.Viewholder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            UOM uom = gson.fromJson((String) viewholder.box.getTag(), UOM.class);
            uom.setValue(viewholder.item.getText().toString());

            uoms.add(uom);
        }

        //Reference
        String referenceVal1 = referenceValue1.getText().toString();
        ReferenceValue reference1 = references[0];
        // A value is attached only when the slot holds a picked reference with a non-empty id.
        // Text in a row with no pick is dropped.
        if (reference1 != null && !reference1.getReferenceId().isEmpty()){
            reference1.setValue(referenceVal1);
        }

        String referenceVal2 = referenceValue2.getText().toString();
        ReferenceValue reference2 = references[1];
        if (reference2 != null && !reference2.getReferenceId().isEmpty()){
            reference2.setValue(referenceVal2);
        }

        String referenceVal3 = referenceValue3.getText().toString();
        ReferenceValue reference3 = references[2];
        if (reference3 != null && !reference3.getReferenceId().isEmpty()){
            reference3.setValue(referenceVal3);
        }
        //Set UOM's to builder and build the model
        collectionBuilder.uoms(uoms);
        collectionBuilder.references(references);
        DriverCollection collection = collectionBuilder.build();

        //Check the required fields before sending
        if (StringUtils.isNotEmpty(collection.getCustomerId())) {
            if (collection.getPickup() != null) {
                if (collection.getDestination() != null) {
                    sendData(collection);
                } else {
                    helper.message(getResources().getString(R.string.destination_cannot_be_empty));
                }
            } else {
                helper.message(getResources().getString(R.string.pickup_cannot_be_empty));
            }
        } else {
            helper.message(getResources().getString(R.string.customer_cannot_ebe_empty));
        }
    }

    private void sendData(DriverCollection collection) {
        // The dialog is dismissed on failure, or as soon as a response arrives and before its body
        // is parsed.
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        Config.getOkHttpClient();
        OkHttpClient okHttpClient = Config.getOkHttpClient();
        final User user = helper.getUserSession();
        // The whole collection travels as one JSON string in data, alongside the session user's
        // ids, the device IMEI and the user's timezone.
        FormBody body = new FormBody.Builder()
                .add("data", gson.toJson(collection))
                .add("user_id", user.getUser_id())
                .add("imei", helper.getMobileImeI())
                .add("driver_id", user.getId())
                .add("timezone", user.getTimezone())
                .build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "drivercollection")
                .post(body)
                .build();
        // enqueue runs the call off the main thread and delivers the callbacks there too. That is
        // why every dialog or view change below is posted with runOnUiThread.
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> {
                            helper.error(getResources().getString(R.string.request_failed));
                            pDialog.dismiss();
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A status other than "1" is treated as a failure. A missing status key
                        // throws and shows the parsing warning instead.
                        String result = response.body().string();
                        try {
                            runOnUiThread(() -> pDialog.dismiss());
                            JSONObject object = new JSONObject(result);
                            if (object.getString("status").contentEquals("1")) {
                                // On success, data.trips is passed to ShipmentsActivity as a
                                // string extra with an empty type extra. finish then removes this
                                // screen, so back does not return to the filled form.
                                String trips = object.getJSONObject("data").getString("trips");
                                runOnUiThread(() -> {
                                    //Navigate to ShipmentsActivity
                                    Intent shipments = new Intent(CollectionActivity.this, ShipmentsActivity.class);
                                    shipments.putExtra("shipment", trips);
                                    shipments.putExtra("type", "");
                                    startActivity(shipments);
                                    finish();
                                });
                            } else {
                                // Shows the server's message when it is present and non-empty, and
                                // a generic failure text otherwise.
                                if (object.has("message") && StringUtils.isNotEmpty(object.getString("message"))) {
                                    String message = object.getString("message");
                                    runOnUiThread(() -> {
                                        helper.message(message);
                                    });
                                } else {
                                    runOnUiThread(() -> {
                                        helper.message(getResources().getString(R.string.failed_to_create));
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(() -> {
                                helper.warning(getResources().getString(R.string.parsing_error));
                            });
                        }
                    }
                });
    }

    private void getData() {
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        OkHttpClient okHttpClient = Config.getOkHttpClient();
        final User user = helper.getUserSession();
        // Sends the same session fields as sendData, without data and imei.
        FormBody body = new FormBody.Builder()
                .add("driver_id", user.getId())
                .add("user_id", user.getUser_id())
                .add("timezone", user.getTimezone())
                .build();
        Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "uoms")
                .post(body)
                .build();
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> {
                            helper.error(getResources().getString(R.string.request_failed));
                            pDialog.dismiss();
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        try {
                            runOnUiThread(() -> pDialog.dismiss());
                            JSONObject object = new JSONObject(result);
                            // On success the whole response is parsed again with Gson as a
                            // UOMResponse. Its data list then replaces the shared list's contents
                            // on the main thread.
                            if (object.getString("status").contentEquals("1")) {
                                //Parse Response
                                UOMResponse uomResponse = gson.fromJson(result, UOMResponse.class);
                                runOnUiThread(() -> {
                                    uoms.clear();
                                    uoms.addAll(uomResponse.getData());
                                    adapter.notifyDataSetChanged();
                                });
                            } else {
                                // Any other status shows the no-shipments message and leaves the
                                // grid unchanged.
                                runOnUiThread(() -> {
                                    helper.message(getResources().getString(R.string.no_shipments_found));
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(() -> {
                                helper.warning(getResources().getString(R.string.parsing_error));
                            });
                        }
                    }
                });
    }

    @OnClick({R.id.book})
    public void onClick(View view) {
        // Only book is handled here, and it runs submit.
        switch (view.getId()) {
            case R.id.book:
                submit();
                break;
        }
    }
}
