/*
 * Shows the status history of one trip. The trip arrives as JSON in the launching intent's
 * "shipment" extra, and its places and times go into two text views. A POST to the
 * customershipstatuses endpoint then fills a recycler list. The reply arrives on an OkHttp
 * background thread, so every view or list change goes back through runOnUiThread. Three click
 * handlers reuse the parsed trip: one opens map directions, one forwards the trip to the order
 * details screen, and one hands it to the helper's notes action.
 */
package com.renratra.lmv.activities.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.adapters.customer.ShipmentStatusAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.customer.Customer;
import com.renratra.lmv.models.customer.lmv.customer.Trips;
import com.renratra.lmv.models.customer.lmv.shipments.ShipmentStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerShipmentStatusActivity extends BaseAppCompatActivity {

    /**
     * Built in onCreate around the list below; it is handed this list object and notified whenever
     * the list is refilled.
     */
    ShipmentStatusAdapter adapter;
    ArrayList<ShipmentStatus> list = new ArrayList<>();
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.source_sub)
    TextView sourceSub;
    @BindView(R.id.destination_sub)
    TextView destinationSub;

    private Trips shipment;
    private Helper helper;
    private List<Uri> imagePaths = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_customer_shipment_status);
        // Binding must follow setContentView so the annotated views exist; the helper comes next
        // because setUIData and getData both use it.
        ButterKnife.bind(this);
        helper = new Helper(this);
        Intent intent = getIntent();
        String shipmentJson = null;
        // Missing extras throw here and are swallowed, so any failure leaves the JSON null and ends the
        // screen below.
        try {
            shipmentJson = intent.getExtras().getString("shipment", null);
        } catch (Exception e) {
        }

        if (shipmentJson == null) {
            finish();
        } else {
            // Reached only with a non-null extra; the adapter is attached before getData so the
            // reply has something to notify.
            shipment = new Gson().fromJson(shipmentJson, Trips.class);
            recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            adapter = new ShipmentStatusAdapter(list, this);
            recycler_view.setAdapter(adapter);
            setUIData();
            getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setUIData() {
        // Each line reads place, a dash, then the start or end time on a 12-hour clock with an
        // am/pm marker.
        sourceSub.setText(shipment.getSplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getStartdate()));
        destinationSub.setText(shipment.getEplace() + " - " + helper.getDate("dd MMM yyyy hh:mm aaa", shipment.getEnddate()));
    }

    private void getData() {
        // Both callbacks close this dialog: failure closes it with the error, and a response
        // closes it before the body is parsed.
        SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

        OkHttpClient client = Config.getOkHttpClient();

        Customer customer = helper.getCustomerSession();

        FormBody.Builder formBuilder = new FormBody.Builder()
                .add("trip_id", shipment.getId())
                .add("cust_id", customer.getId())
                .add("user_id", customer.getUser_id())
                .add("timezone", customer.getTimezone())
                .add("shift_id", shipment.getShift_id());
        formBuilder.add("shipment_id", shipment.getShift_id());
        FormBody formBody = formBuilder.build();

        Request request = new Request.Builder()
                .url(Config.LMV_API_URL + "customershipstatuses")
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(() -> {
                    helper.error(getResources().getString(R.string.request_failed));
                    pDialog.dismiss();
                });

            } // onFailure

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String res = response.body().string();
                try {

                    // Dismissed before parsing so the dialog closes whatever the outcome; a status
                    // other than "1" shows a no-status message and leaves the list untouched.
                    runOnUiThread(() -> pDialog.dismiss());

                    final JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getString("status").contentEquals("1")) {
                        Gson gson = new Gson();
                        List<ShipmentStatus> statuses = gson.fromJson(jsonObject.getString("data"), new TypeToken<List<ShipmentStatus>>(
                        ) {
                        }.getType());
                        // The list is cleared and refilled only on the UI thread, where the
                        // adapter reads it, so a repeat call replaces rows rather than appending.
                        runOnUiThread(() -> {
                            list.clear();
                            list.addAll(statuses);
                            adapter.notifyDataSetChanged();
                        });
                    } else {
                        runOnUiThread(() -> helper.message(getResources().getString(R.string.no_shipment_status_found)));
                    }

                } catch (JSONException e) {
                    // Malformed JSON, or a reply lacking "status" or "data", lands here with a
                    // parsing warning, and the list keeps its previous rows.
                    e.printStackTrace();
                    runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
                }
            }
        });
    }

    @OnClick(R.id.map_view)
    void openInMap() {

        // Puts the place names in the saddr and daddr of a directions URL and lets whichever app
        // handles ACTION_VIEW open it.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?saddr=" + shipment.getSplace() + "&daddr=" + shipment.getEplace()));
        startActivity(intent);
    }

    @OnClick(R.id.status_view)
    public void openTimeLineView(View v) {
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        // Re-serializes the trip under the same "shipment" key that onCreate reads.
        intent.putExtra("shipment", new Gson().toJson(shipment));
        startActivity(intent);
    }

    @OnClick(R.id.feedback)
    public void notesClicked(View v){
        helper.customerNotesClicked(shipment);
    }
}
