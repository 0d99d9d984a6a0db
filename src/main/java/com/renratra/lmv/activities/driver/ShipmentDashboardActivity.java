/*
 * Shows the driver's accepted, rejected and completed shipment counts fetched from the driver API.
 * It also links to shipment lists filtered by type, the collection screen and the main dashboard.
 * onCreate builds Helper, looks up the count views, then posts the session driver's id and
 * timezone. OkHttp delivers the reply on a background thread; it is parsed into StatusCounts with
 * Gson, and every view update or Helper message is posted back through runOnUiThread. Without a
 * session user or id no request is sent, and the counts keep their layout text.
 */
package com.renratra.lmv.activities.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.driver.StatusCounts;
import com.renratra.lmv.models.driver.User;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ShipmentDashboardActivity extends BaseAppCompatActivity {

    private TextView accepted,rejected,completed;
    private Helper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipment_dashboard);
        // Helper must exist before getDashboardData, which reads the session through it and uses
        // it for messages in the callbacks.
        helper = new Helper(this);
        initView();
        getDashboardData();
    }

    private void getDashboardData() {
        OkHttpClient client = Config.getOkHttpClient();
        User user = helper.getUserSession();
        // isNotEmpty rejects both a null id and an empty one, so no request goes out for either.
        if(user!=null && StringUtils.isNotEmpty(user.getId())) {
            FormBody formBody = new FormBody.Builder()
                    .add("driver_id", user.getId())
                    .add("timezone", user.getTimezone())
                    .build();
            Request request = new Request.Builder()
                    .url(Config.DRIVER_API_URL + "shipdashboard")
                    .post(formBody)
                    .build();
            // enqueue runs the callbacks off the main thread, which is why each UI touch below is
            // wrapped in runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Reached on network or I/O failure; no counts are changed.
                    runOnUiThread(() -> helper.error(getResources().getString(R.string.request_failed)));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The HTTP status code is not checked, so a non-JSON error body goes to the
                    // parser and ends in the parsing_error warning.
                    String resp = response.body().string();
                    try {
                        JSONObject responseJson = new JSONObject(resp);
                        String responseStatus = responseJson.getString("status");
                        // getString coerces a numeric status to text, so either 1 or "1" counts as
                        // success; any other value, such as "0", shows invalid_request.
                        if (responseStatus.contentEquals("1")) {
                            Gson gson = new Gson();
                            // getString on a nested object returns its JSON text, which Gson then
                            // maps onto StatusCounts.
                            StatusCounts statusCounts = gson.fromJson(responseJson.getString("data"), StatusCounts.class);
                            runOnUiThread(() -> {
                                    accepted.setText(statusCounts.getAccepted());
                                    rejected.setText(statusCounts.getRejected());
                                    completed.setText(statusCounts.getCompleted());
                            });
                        }
                        else {
                            runOnUiThread(() -> helper.error(getResources().getString(R.string.invalid_request)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
                    }
                }
            });
        }
    }

    public void newClicked(View view) {
        Intent intent = new Intent(this, ShipmentsActivity.class);
        // Each list button passes a type code to ShipmentsActivity: an empty string here, and "0",
        // "1" and "2" from the accept, in-transit and completed handlers.
        intent.putExtra("type","");
        startActivity(intent);
    }

    public void acceptClicked(View view) {
        Intent intent = new Intent(this, ShipmentsActivity.class);
        intent.putExtra("type","0");
        startActivity(intent);
    }

    public void inTransitClicked(View view) {
        Intent intent = new Intent(this, ShipmentsActivity.class);
        intent.putExtra("type","1");
        startActivity(intent);
    }

    public void completedClicked(View view) {
        Intent intent = new Intent(this, ShipmentsActivity.class);
        intent.putExtra("type","2");
        startActivity(intent);
    }

    /**
     * Finishing here removes this screen from the back stack once the dashboard is opened.
     */
    public void homeClicked(View view) {
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }

    private void initView() {
        accepted=findViewById(R.id.accepted);
        rejected=findViewById(R.id.rejected);
        completed=findViewById(R.id.completed);

    }

    @Override
    public void onBackPressed() {
        // Back always returns to DashboardActivity, not to whatever screen opened this one.
        startActivity(new Intent(ShipmentDashboardActivity.this,DashboardActivity.class));
        finish();
        super.onBackPressed();
    }

    public void collectionClicked(View view) {
        // Unlike homeClicked, this keeps the dashboard open beneath the collection screen.
        startActivity(new Intent(this,CollectionActivity.class));
    }
}
