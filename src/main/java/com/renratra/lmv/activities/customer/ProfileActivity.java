/*
 * Loads the signed-in customer's profile from the server and fills the profile screen's name,
 * address, company, contact and location fields. onCreate binds the views, hides the action bar
 * and starts getProfile right away. getProfile builds its request from the stored customer
 * session: a sub-account is sent as type 1, otherwise the main account as type 0. The response is
 * read on a background thread, and the views are filled on the UI thread. A language link opens
 * the helper's language settings popup.
 */
package com.renratra.lmv.activities.customer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.customer.Customer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class ProfileActivity extends BaseAppCompatActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.full_name_title)
    TextView fullNameTitle;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.full_name)
    TextView fullName;
    @BindView(R.id.address_title)
    TextView addressTitle;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.email_address)
    TextView emailAddress;
    @BindView(R.id.phones)
    TextView phones;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.change_language)
    TextView changeLanguage;
    /**
     * Shared by getProfile and its callbacks, which dismiss it; each getProfile call replaces it.
     */
    private SweetAlertDialog pDialog;
    @BindView(R.id.postal_code)
    TextView postalCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_activity_profile);
        ButterKnife.bind(this);
        helper = new Helper(this);
        try {
            // A screen without an action bar makes this throw; the exception is only logged and
            // the screen still loads.
            getSupportActionBar().hide();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        getProfile();

        changeLanguage.setOnClickListener(v -> helper.openLanguageSettingsPopup());
    }

    private void getProfile() {

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getResources().getString(R.string.downloading_data_from_server));
        // The dialog cannot be cancelled, so the screen stays blocked until a response or failure
        // dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        // A customer session must exist here, because its fields are read with no null check.
        Customer session = helper.getCustomerSession();
        OkHttpClient client = Config.getOkHttpClient();

        FormBody.Builder formBuilder = new FormBody.Builder();

        // A non-empty child id selects the sub-account. For example, child id "C7" sends
        // user_id=C7 and type=1, while an empty one sends the main id with type=0.
        if (StringUtils.isNotEmpty(session.getChildId())) {
            formBuilder.add("user_id", session.getChildId());
            formBuilder.add("type", "1");
        } else {
            formBuilder.add("user_id", session.getId());
            formBuilder.add("type", "0");
        }

        // Unlike the order request, the profile request sends the session's own timezone.
        formBuilder.add("timezone", session.getTimezone());

        final FormBody formBody = formBuilder.build();

        final Request request = new Request.Builder()
                .url(Config.LMV_API_URL + "customerprofile")
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure arrives on a background thread, so the dialog and the error message are
                // posted to the UI thread.
                runOnUiThread(() -> {
                    pDialog.dismissWithAnimation();
                    helper.error(getResources().getString(R.string.request_failed));
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before switching threads, because reading it may block on the
                // network.
                final String res = response.body().string();

                runOnUiThread(() -> {
                    try {
                        pDialog.dismiss();

                        JSONObject jObj = new JSONObject(res);

                        // Only a status of exactly "1" fills the views. Any missing field throws
                        // and shows the parsing warning.
                        if (jObj.getString("status").contentEquals("1")) {

                            JSONObject object = jObj.getJSONObject("data");

                            // The name fills both the header title and the detail row, and the
                            // address is shown twice the same way.
                            fullName.setText(object.getString("name"));
                            fullNameTitle.setText(object.getString("name"));


                            address.setText(object.getString("address"));
                            addressTitle.setText(object.getString("address"));


                            company.setText(object.getString("company"));
                            emailAddress.setText(object.getString("email"));
                            phones.setText(object.getString("phone"));
                            country.setText(object.getString("country"));
                            city.setText(object.getString("city"));
                            // The server's "pincode" field fills the postal code view.
                            postalCode.setText(object.getString("pincode"));
                        } else {
                            runOnUiThread(() -> helper.message(getResources().getString(R.string.profile_not_found)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(() -> helper.warning(getResources().getString(R.string.parsing_error)));
                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        int id = view.getId();
        // Only the back view is routed here, and it acts like the system back button.
        if (id == R.id.back) {
            onBackPressed();
        }
    }
}
