/*
 * Shows the documents stored for one stop detail of a shipment and lets a row be deleted. onCreate
 * decodes the shipment, stop and stop detail from JSON intent extras and attaches an adapter to
 * the shared `list`. Each onResume empties that list and posts the shift, stop, trip and
 * stop-detail ids with the user's timezone to "shipmentstoppods". The reply refills the list.
 * deletePOD posts one document id to "removestoppod" and drops that row. Both requests run on
 * OkHttp's background thread and move back to the UI thread before touching the list, the adapter
 * or the progress dialog.
 */
package com.renratra.lmv.activities.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.adapters.driver.PODocumentAdapter;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.PODocument;
import com.renratra.lmv.models.driver.PODocumentResponse;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.models.driver.shipments.stops.details.ShipmentStopDetail;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentsActivity extends BaseAppCompatActivity
{
    private Activity activity;
    private Context context;
    /**
     * Decoded in onCreate and read by getData, which needs all three to build the request body.
     */
    private Shipment shipment;
    private ShipmentStop stop;
    private ShipmentStopDetail stopDetail;
    private Helper helper;

    /**
     * The adapter holds this same list instance, so it is only mutated on the UI thread and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<PODocument> list = new ArrayList<>();
    private PODocumentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        ButterKnife.bind(this);

        helper = new Helper(this);

        String shipmentJSON = null,stopDetailJSON = null,stopJSON = null;
        Intent intent = getIntent();

        // getExtras() returns null when the intent has no extras; the catch then leaves the value
        // null, so a bare intent falls through to finish().
        try{shipmentJSON=intent.getExtras().getString("shipment",null);}catch (Exception e){}
        try{stopJSON=intent.getExtras().getString("stop",null);}catch (Exception e){}
        try{stopDetailJSON=intent.getExtras().getString("stopDetail",null);}catch (Exception e){}

        // finish() only schedules the close; a screen finished in onCreate is not resumed.
        if(shipmentJSON == null || stopJSON == null || stopDetailJSON == null){
            finish();
        }else{
            shipment = new Gson().fromJson(shipmentJSON,Shipment.class);
            if(stopJSON!=null)stop = new Gson().fromJson(stopJSON,ShipmentStop.class);
            if(stopDetailJSON!=null)stopDetail = new Gson().fromJson(stopDetailJSON,ShipmentStopDetail.class);

            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // The adapter is created only on this branch, after all three extras were found.
            recyclerView.setAdapter(adapter = new PODocumentAdapter(list,this));
        }
    }

    @Override
    protected void onResume() {
        // Rows are dropped every time the activity resumes and read again, so a document deleted
        // on the image screen is gone on return.
        list.clear();
        // Notifying straight after clearing keeps the RecyclerView from showing stale rows while
        // the new request is pending.
        adapter.notifyDataSetChanged();
        getData();
        super.onResume();
    }

    private void getData(){
        // The dialog is dismissed in both callbacks, so it closes whether the request fails,
        // succeeds or cannot be parsed.
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

        OkHttpClient client = Config.getOkHttpClient();
        User user = helper.getUserSession();

        FormBody body = new FormBody.Builder()
                .add("shift_id",shipment.getShift_id())
                .add("stop_id",stop.getId())
                .add("trip_id",shipment.getTripId())
                .add("stop_detail_id",stopDetail.getId())
                .add("timezone",user.getTimezone())
                .build();
        final Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "shipmentstoppods")
                .post(body)
                .build();

        // enqueue returns at once, and the callbacks run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                DocumentsActivity.this.runOnUiThread(() -> { helper.error(getResources().getString(R.string.request_failed)); pDialog.dismiss(); });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() blocks and the body
                // can be consumed only once.
                final String myResponse = response.body().string();
                DocumentsActivity.this.runOnUiThread(() -> {
                    try {
                        // The dialog is dismissed before parsing, so a JSONException still closes
                        // it.
                        pDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(myResponse);
                        if(jsonObject.getString("status").contentEquals("1")){
                            // Clearing again means that if two requests overlap, each reply
                            // replaces the rows instead of appending a duplicate set.
                            list.clear();
                            Gson gson = new Gson();
                            PODocumentResponse res = gson.fromJson(myResponse, PODocumentResponse.class);
                            list.addAll(res.getData());
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            // Any status other than "1" leaves the list empty, since onResume
                            // already cleared it.
                            helper.message(getResources().getString(R.string.no_pod_found));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.warning(getResources().getString(R.string.parsing_error));
                    }
                });
            }
        });
    }

    /**
     * pos must be the index of pod in list both when the call is made and when the reply arrives,
     * because the row is removed by index rather than by identity.
     */
    public void deletePOD(PODocument pod, final int pos){
        final SweetAlertDialog pDialog = helper.showProgress(getResources().getString(R.string.downloading_data_from_server));

        OkHttpClient client = Config.getOkHttpClient();
        User user = helper.getUserSession();

        FormBody body = new FormBody.Builder()
                .add("id",pod.getId())
                .add("timezone",user.getTimezone())
                .build();
        final Request request = new Request.Builder()
                .url(Config.DRIVER_API_URL + "removestoppod")
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                DocumentsActivity.this.runOnUiThread(() -> { helper.error(getResources().getString(R.string.request_failed)); pDialog.dismiss(); });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();
                DocumentsActivity.this.runOnUiThread(() -> {
                    try {
                        pDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(myResponse);
                        // A status other than "1" keeps the row and shows no message.
                        if(jsonObject.getString("status").contentEquals("1")){
                            list.remove(pos);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        helper.warning(getResources().getString(R.string.parsing_error));
                    }
                });
            }
        });
    }
}
