/*
 * Lists the logged-in customer's shipments, or their shipment messages, in one RecyclerView,
 * picked by the "type" intent extra: "status" gets the shipments title and ShipmentsNewAdapter,
 * and any other value gets the messages title and ShipmentsAdapter. Both adapters are built over
 * the same list field, which each search refills in place. A load runs getData, then
 * helper.isETNUser; on access, getOrders first collects booking reference ids, then performSearch
 * posts the form to customershipments or customernoteshipments. The search button reruns the same
 * chain with the trimmed query text.
 */
package com.renratra.lmv.activities.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.adapters.customer.ShipmentsAdapter;
import com.renratra.lmv.adapters.customer.ShipmentsNewAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.listeners.customer.AccessCheckListener;
import com.renratra.lmv.models.customer.etn.orderslist.ListBooking;
import com.renratra.lmv.models.customer.etn.orderslist.OrdersRequest;
import com.renratra.lmv.models.customer.lmv.customer.Customer;
import com.renratra.lmv.models.customer.lmv.customer.ShipmentsResponse;
import com.renratra.lmv.models.customer.lmv.customer.Trips;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CustomerShipmentsActivity extends BaseAppCompatActivity {

    /**
     * Backing list handed to whichever adapter is created; it is cleared and refilled rather than
     * replaced, so the adapter keeps seeing the same object.
     */
    ArrayList<Trips> list = new ArrayList<>();
    ShipmentsAdapter adapter;
    ShipmentsNewAdapter newAdapter;
    Helper helper;
    String type;

    private EditText search;
    private int page = 1;
    /**
     * page and limit are never changed here, so every booking search asks for page 1 with up to
     * 5000 bookings.
     */
    private int limit = 5000;
    /**
     * Sent as the overallStatus filter of the booking search.
     */
    private String status = "ACTIVE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customer_activity_customer_shipments);

        helper = new Helper(this);

        Intent intent = getIntent();

        TextView title = findViewById(R.id.title);

        // Without a "type" extra no adapter is created, and the second check below then never
        // calls getData, so the screen stays empty.
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
            if (type.equals("status")) {
                title.setText(R.string.shipments);
                newAdapter = new ShipmentsNewAdapter(list, type, this);
            } else {
                title.setText(R.string.messages);
                adapter = new ShipmentsAdapter(list, this, type);
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        search = findViewById(R.id.editText);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
            if (type.equals("status")) {
                recyclerView.setAdapter(newAdapter);
            } else {
                recyclerView.setAdapter(adapter);
            }
            // First load sends an empty query; search text is only added from the EditText later.
            getData("");
        }
    }

    /**
     * Shows a progress dialog, runs an asynchronous GET, and reports back on the UI thread through
     * orderResponse. A network failure, a 401, a body that is not a successful OrdersRequest, and
     * a parse exception each end in failed().
     */
    private void getOrders(OrderResponse orderResponse) {
        SweetAlertDialog sweetAlertDialog = helper.showProgress(getResources().getString(R.string.loading_please_wat));
        OkHttpClient client = Config.getOkHttpClient();

        // The other filters are sent empty, for example
        // "booking/search?bookingRefId=&overallStatus=ACTIVE&lineStatus=&pickUp=&delivery=&gotoPage=1&limit=5000".
        String url = helper.getQNBBaseURL() + "booking/search?bookingRefId=&overallStatus=" + status + "&lineStatus=" +
                "&pickUp=" +
                "&delivery=" +
                "&gotoPage=" + page +
                "&limit=" + limit;

        // The login cookie from helper authenticates this request; no other credential is sent.
        Request request = new Request.Builder().url(url).headers(new Headers.Builder()
                .add("Accept", "application/json, text/plain, */*")
                .add("Cookie", helper.getLoginCookie()).build()).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    sweetAlertDialog.dismissWithAnimation();
                    orderResponse.failed();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A 401 is treated as failure without reading the body.
                if (response.code() == 401) {
                    runOnUiThread(() -> {
                        sweetAlertDialog.dismissWithAnimation();
                        orderResponse.failed();
                    });
                } else {
                    // Read on OkHttp's background thread; the body can only be consumed once, so
                    // the string is captured for the UI-thread lambda.
                    String resStr = response.body().string();
                    Log.e("TAG", "Response-->" + resStr);

                    Gson gson = new Gson();

                    // Parsed inside the try, so a body that is not an OrdersRequest also ends in
                    // failed().
                    runOnUiThread(() -> {
                        try {
                            OrdersRequest searchResult = gson.fromJson(resStr, OrdersRequest.class);
                            if (searchResult.getSuccess()) {
                                sweetAlertDialog.dismissWithAnimation();
                                orderResponse.orderInfo(searchResult);
                            } else {
                                sweetAlertDialog.dismissWithAnimation();
                                orderResponse.failed();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            sweetAlertDialog.dismissWithAnimation();
                            orderResponse.failed();
                        }
                        sweetAlertDialog.dismissWithAnimation();
                    });
                }
            }
        });
    }


    /**
     * One form builder carries the customer id, timezone and user id, and the later steps add
     * "etnships" and "search" to it before performSearch builds it. If no customer is logged in,
     * nothing is requested and goToSplash() runs instead.
     */
    private void getData(String query) {
        Customer customer = helper.getCustomerSession();

        FormBody.Builder builder = new FormBody.Builder()
                .add("cust_id", customer.getId())
                .add("timezone", customer.getTimezone())
                .add("user_id", customer.getUser_id());

        if (helper.isCustomerLoggedIn()) {
            helper.isETNUser(new AccessCheckListener() {
                @Override
                public void onSuccess() {
                    getOrders(new OrderResponse() {
                        @Override
                        public void orderInfo(OrdersRequest ordersRequest) {
                            // Only the booking reference ids are kept; for two bookings "A1" and
                            // "B2", etnships is sent as ["A1","B2"].
                            ArrayList<String> orderIds = new ArrayList<>();
                            List<ListBooking> orders = ordersRequest.getData().getListBooking();
                            for (ListBooking order : orders) {
                                orderIds.add(order.getBookingRefId());
                            }
                            builder.add("etnships", new Gson().toJson(orderIds));
                            performSearch(query, builder);
                        }

                        @Override
                        public void failed() {
                            // On failure an empty JSON array "[]" is still sent, so the server
                            // receives the field either way.
                            ArrayList<String> orderIds = new ArrayList<>();
                            builder.add("etnships", new Gson().toJson(orderIds));
                            performSearch(query, builder);
                        }
                    });
                }

                @Override
                public void onAccessDenied() {
                   // When access is denied, the etnships field is left out of the form entirely.
                   performSearch(query, builder);
                }
            });
        } else {
            goToSplash();
        }
    }

    /**
     * Chooses the endpoint from the "type" extra, posts the form, and on status "1" swaps the
     * trips into the shared list. Any other status shows a no-shipments message whose button
     * closes the screen.
     */
    private void performSearch(String query, FormBody.Builder builder) {
        Intent intent = getIntent();
        String url;
        if (intent.getStringExtra("type").equals("status")) {
            Log.e("da", "h");
            url = "customershipments";
        } else {
            Log.e("da", "h11");
            url = "customernoteshipments";
        }
        OkHttpClient client = Config.getOkHttpClient();
        // The check is on the EditText's contents, not on query; text of only spaces reaches here
        // as an empty query and is still sent as an empty search.
        if (this.search.length() > 0) {
            builder.add("search", query);
        }
        FormBody body = builder.build();
        SweetAlertDialog dialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));
        client.newCall(new Request.Builder().url(Config.LMV_API_URL + url).post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> {
                            Log.e("dsds", String.valueOf(e));
                            helper.error(getResources().getString(R.string.request_failed));
                            dialog.dismiss();
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String res = response.body().string();
                        Log.e("data psearch", res);

                        try {
                            // Dismissed before parsing, so the dialog closes whatever the outcome
                            // of the parse.
                            runOnUiThread(() -> {
                                dialog.dismiss();
                            });
                            JSONObject object = new JSONObject(res);

                            // getString throws if "status" is absent, which lands in the catch and
                            // shows the parsing-error warning.
                            if (object.getString("status").contentEquals("1")) {
                                Gson gson = new Gson();
                                ShipmentsResponse shipmentsResponse = gson.fromJson(res, ShipmentsResponse.class);
                                List<Trips> trips = shipmentsResponse.getData().getTrips();

                                // The list is changed only on the UI thread, where the adapter
                                // reads it, and the matching adapter is notified by the stored
                                // type.
                                runOnUiThread(() -> {
                                    list.clear();
                                    list.addAll(trips);
                                    if (type.equals("status"))
                                        newAdapter.notifyDataSetChanged();
                                    else
                                        adapter.notifyDataSetChanged();
                                });
                            } else {
                                runOnUiThread(() -> {
                                    helper.messageAction(getResources().getString(R.string.no_shipments_found), new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            finish();
                                        }
                                    });
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
                        }
                    }
                });
    }

    public void backClicked(View view) {
        onBackPressed();
    }

    /**
     * An empty or blank box reloads the full list with an empty query.
     */
    public void search(View view) {
        String query = search.getText().toString();
        if (query.trim().length() > 0) {
            getData(query.trim());
        } else {
            getData("");
        }
    }

    /**
     * Callback through which getOrders delivers its result on the UI thread. An exception thrown
     * inside orderInfo is caught by getOrders and followed by failed().
     */
    interface OrderResponse {
        void orderInfo(OrdersRequest request);
        void failed();
    }
}
