/*
 * Customer home screen: on creation it hides the action bar, starts an update check, loads
 * vehicles and sets the unread-messages badge. Its click handlers open other screens. Order
 * tracking and messages both open CustomerShipmentsActivity, with type "status" and type
 * "regular". The two network calls store their parsed results in static fields of Config.
 */
package com.renratra.lmv.activities.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.booking.OrdersActivity;
import com.renratra.lmv.activities.customer.booking.QuickBookActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.customer.Customer;
import com.renratra.lmv.models.customer.lmv.home.NotifyResponse;
import com.renratra.lmv.models.customer.lmv.home.VehicleResponse;
import com.renratra.lmv.utils.MJRequest;
import com.renratra.lmv.utils.MJRequestCallBack;
import com.renratra.lmv.utils.UpdateManager;
import com.google.gson.Gson;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import ru.nikartm.support.ImageBadgeView;

public class DashboardActivity extends BaseAppCompatActivity {

    private UpdateManager mUpdateManager;

    @BindView(R.id.ibv_icon2)
    ImageBadgeView ibvIcon2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customer_activity_dashboard);

        ButterKnife.bind(this);

        helper = new Helper(this);

        // getSupportActionBar() may return null; the exception is swallowed so the screen still
        // loads.
        try {
            getSupportActionBar().hide();
        } catch (NullPointerException e) {

        }

        inAppUpdate();

        getVehicles();
        getUnreadMessagesCount();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void openProfile(View view) {

        startActivity(new Intent(DashboardActivity.this, ProfileActivity.class));
    }

    public void openQuickBook(View view) {
        startActivity(new Intent(this, QuickBookActivity.class));
    }

    public void openOrders(View view) {
        Intent intent = new Intent(this, OrdersActivity.class);
        // Opens OrdersActivity with type "details".
        intent.putExtra("type", "details");
        startActivity(intent);
    }

    public void chatbot(View view) {
        startActivity(new Intent(this, ChatActivity.class));
    }

    public void trackOrder(View view) {
        Intent intent = new Intent(this, CustomerShipmentsActivity.class);
        // "status" makes CustomerShipmentsActivity show shipments with ShipmentsNewAdapter.
        intent.putExtra("type", "status");
        startActivity(intent);
    }

    public void messages(View view) {
        Intent intent = new Intent(this, CustomerShipmentsActivity.class);
        // Any value other than "status" gives the messages view; "regular" is the one used here.
        intent.putExtra("type", "regular");
        startActivity(intent);
    }

    public void openSettings(View view) {
        helper.openLanguageSettingsPopup();
    }

    public void logout(View view) {
        logOut();
    }

    /**
     * Posts the customer's ids to customernotifys. Only when status is "1" does it store the
     * parsed NotifyResponse in Config.response and set the badge. The notification count arrives
     * as a string and is parsed with Integer.parseInt, so "3" shows 3 and a non-numeric value
     * throws NumberFormatException on the UI thread.
     */
    private void getUnreadMessagesCount() {
        Customer customer = helper.getCustomerSession();

        MJRequest request = new MJRequest(this);

        RequestBody body = new FormBody.Builder()
                .add("user_id", customer.getUser_id())
                .add("cust_id", customer.getId())
                .add("timezone", customer.getTimezone())
                .build();

        request.url(Config.LMV_API_URL + "customernotifys").post(body).call(new MJRequestCallBack() {
            @Override
            public void onSuccess(String response) throws JSONException {
                JSONObject object = new JSONObject(response);
                if (object.getString("status").contentEquals("1")) {
                    runOnUiThread(() -> {
                        Config.response = new Gson().fromJson(response, NotifyResponse.class);
                        ibvIcon2.setBadgeValue(Integer.parseInt(Config.response.getNotifications()));
                    });
                }
            }
        }, false);
    }

    /**
     * GETs the vehicle list and keeps it in the static Config.vehicleResponse; nothing on this
     * screen reads it.
     */
    private void getVehicles() {
        MJRequest request = new MJRequest(this);

        Headers headers = new Headers.Builder()
                .add("Accept", "application/json, text/plain, */*")
                .build();

        request.url(helper.getQNBBaseURL() +"vehicle/")
                .get()
                .headers(headers)
                .call(new MJRequestCallBack() {
            @Override
            public void onSuccess(String response) throws JSONException {
                // Throws if the response is not a JSON object
                JSONObject object = new JSONObject(response);
                    Config.vehicleResponse = new Gson().fromJson(response, VehicleResponse.class);
            }
        }, false);
    }

    /**
     * Builds the UpdateManager with mode 0 and starts it right away from onCreate.
     */
    private void inAppUpdate() {
        mUpdateManager = UpdateManager.Builder(this)
                .mode(0);
        mUpdateManager.start();
    }
}
