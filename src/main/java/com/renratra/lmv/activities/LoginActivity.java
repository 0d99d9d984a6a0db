/*
 * Lets a user sign in as a customer or, failing that, as a driver, look up an order without
 * signing in, and switch the backend environment the whole app talks to. At creation, initView
 * wires the widgets and calls updateConstantsAndUI, which reads the stored base URL from the
 * session and rewrites the static Config URLs that every later request uses. A hidden gesture on
 * the logo (a count of two-finger taps on devices, plain clicks on emulators) opens a picker that
 * stores a new base URL and applies it at once. Login chains two asynchronous OkHttp calls:
 * loginTMSCustomer hands every non-success to loginTMSDriver. Both hop back with runOnUiThread
 * before touching views or the shared progress dialog.
 */
package com.renratra.lmv.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.activities.customer.BaseAppCompatActivity;
import com.renratra.lmv.activities.customer.CreateAccountActivity;
import com.renratra.lmv.activities.customer.HomeActivity;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;
import com.renratra.lmv.models.customer.lmv.customer.Customer;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.utils.EmulatorDetector;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Length of the gesture window: the platform double-tap timeout plus 500 ms. For example, a
     * 300 ms double-tap timeout gives an 800 ms window in which all the required taps must land
     * after the first one.
     */
    private static final int TIMEOUT = ViewConfiguration.getDoubleTapTimeout() + 500;
    /**
     * Views that answer to the real two-finger gesture. registerTwoFingerTapOnView fills it only
     * on non-emulators, and onTouchEvent hit-tests against it; while it is empty onTouchEvent does
     * nothing.
     */
    private final ArrayList<View> registeredViewsForTwoFingerTap = new ArrayList<>();
    private EditText userName;
    private EditText password;
    private Button button;
    private TextView trackOrder;
    private TextView signUp;
    private TextView privacyPolicy;
    private TextView forgotPassword;
    private ImageView logo;
    private Helper helper;
    private SweetAlertDialog progress;
    /**
     * Start of the current gesture window; 0 means no window is open. Both the emulator click path
     * and onTouchEvent read and write it.
     */
    private long mFirstDownTime = 0;
    /**
     * Two-finger lifts counted inside the current window; onTouchEvent compares it with taps on
     * the final ACTION_UP.
     */
    private byte mTwoFingerTapCount = 0;
    /**
     * Plain clicks counted inside the current window; used only by the emulator click path.
     */
    private byte mFingerTapCount = 0;
    private TextView tvVersion;
    /**
     * Required gesture count. It is overwritten by each registerTwoFingerTapOnView call, so the
     * last registration sets it for every registered view.
     */
    private int taps = 0;
    private TextView environmentUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Helper must exist before initView, because updateConstantsAndUI reads the stored
        // environment through it.
        this.helper = new Helper(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        this.tvVersion = findViewById(R.id.tvVersion);
        this.userName = findViewById(R.id.user_name);
        this.password = findViewById(R.id.password);
        this.button = findViewById(R.id.button);
        this.button.setOnClickListener(this);
        this.trackOrder = findViewById(R.id.track_order);
        this.trackOrder.setOnClickListener(this);
        this.signUp = findViewById(R.id.sign_up);
        // The method reference routes to the same onClick switch as passing this does.
        this.signUp.setOnClickListener(this::onClick);
        this.privacyPolicy = findViewById(R.id.privacy_policy);
        this.privacyPolicy.setOnClickListener(this::onClick);
        this.forgotPassword = findViewById(R.id.forgot_password);
        this.forgotPassword.setOnClickListener(this::onClick);
        this.logo = findViewById(R.id.logo);
        this.environmentUrl = findViewById(R.id.environment_url);
        // The environment picker needs four taps on the logo.
        registerTwoFingerTapOnView(this.logo, 4);
        // Fills the version label from the package info. On NameNotFoundException the stack trace
        // is printed and the label keeps its layout text.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            this.tvVersion.setText("v" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs on every create, so Config matches the stored environment before any request on
        // this screen is built.
        updateConstantsAndUI();
    }

    /**
     * Maps the stored base URL to one of five environments. Each branch sets the label and all
     * four Config URLs from the same host, so the customer, driver and GPS endpoints never point
     * at different environments. A missing or unknown value falls through to the production
     * branch. For example, after the picker stores the test URL, the third case matches and the
     * label reads the test_env string, a colon and that URL.
     */
    private void updateConstantsAndUI() {
        String baseURL = this.helper.getSession("TMS_BASE_URL", "https://tms.prod-host.example/");
        switch (baseURL) {
            case "https://tms-uat.internal-host.example/":
                this.environmentUrl.setVisibility(View.VISIBLE);
                this.environmentUrl.setText(String.format("%s: %s", getResources().getString(R.string.uat_env), "https://tms-uat.internal-host.example/"));
                Config.LMV_BASE_URL = "https://tms-uat.internal-host.example/";
                Config.LMV_API_URL = "https://tms-uat.internal-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms-uat.internal-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms-uat.internal-host.example/gpstracker/";
                break;
            case "https://tms-development.internal-host.example/":
                this.environmentUrl.setVisibility(View.VISIBLE);
                this.environmentUrl.setText(String.format("%s: %s", getResources().getString(R.string.dev_env), "https://tms-development.internal-host.example/"));
                Config.LMV_BASE_URL = "https://tms-development.internal-host.example/";
                Config.LMV_API_URL = "https://tms-development.internal-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms-development.internal-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms-development.internal-host.example/gpstracker/";
                break;
            case "https://tms-test.internal-host.example/":
                this.environmentUrl.setVisibility(View.VISIBLE);
                this.environmentUrl.setText(String.format("%s: %s", getResources().getString(R.string.test_env), "https://tms-test.internal-host.example/"));
                Config.LMV_BASE_URL = "https://tms-test.internal-host.example/";
                Config.LMV_API_URL = "https://tms-test.internal-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms-test.internal-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms-test.internal-host.example/gpstracker/";
                break;
            case "https://tms-demo.cloud-host.example/":
                this.environmentUrl.setVisibility(View.VISIBLE);
                this.environmentUrl.setText(String.format("%s: %s", getResources().getString(R.string.demo_env), "https://tms-demo.cloud-host.example/"));
                Config.LMV_BASE_URL = "https://tms-demo.cloud-host.example/";
                Config.LMV_API_URL = "https://tms-demo.cloud-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms-demo.cloud-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms-demo.cloud-host.example/gpstracker/";
                break;
            case "https://tms.prod-host.example/":
            default:
                // Production hides the label and clears its text, so no environment banner is left
                // from an earlier choice.
                this.environmentUrl.setVisibility(View.GONE);
                this.environmentUrl.setText("");
                Config.LMV_BASE_URL = "https://tms.prod-host.example/";
                Config.LMV_API_URL = "https://tms.prod-host.example/customerapiv5/";
                Config.DRIVER_API_URL = "https://tms.prod-host.example/driverapiv5/";
                Config.GPS_TRACKER_URL = "https://tms.prod-host.example/gpstracker/";
                break;
        }
    }

    /**
     * Only the logo opens the picker. envs and urls are parallel arrays: the tapped index `which`
     * selects from both, so their order must stay aligned.
     */
    public void onTwoFingerTap(View v) {
        if (v.getId() == R.id.logo) {
            CharSequence[] envs = new CharSequence[]{
                    getResources().getString(R.string.dev_env),
                    getResources().getString(R.string.test_env),
                    getResources().getString(R.string.uat_env),
                    getResources().getString(R.string.demo_env),
                    getResources().getString(R.string.prod_env)
            };
            String[] urls = new String[]{"https://tms-development.internal-host.example/", "https://tms-test.internal-host.example/",
                    "https://tms-uat.internal-host.example/", "https://tms-demo.cloud-host.example/", "https://tms.prod-host.example/"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.change_app_environment);
            builder.setItems(envs, (dialog, which) -> {
                // Persisting the URL lets the next launch restore this environment through
                // updateConstantsAndUI. The direct call applies it now, without a restart.
                this.helper.setSession("TMS_BASE_URL", urls[which]);
                updateConstantsAndUI();
                dialog.dismiss();
            });
            builder.show();
        }
    }

    /**
     * On emulators, plain clicks stand in for two-finger taps. Each click either opens a new
     * window or adds to the count, and the count-th click inside TIMEOUT opens the picker. Example
     * with count 4 and an 800 ms window: clicks at 0, 200, 400 and 600 ms fire on the fourth. A
     * fifth click at 700 ms makes the count 5, so nothing fires again until the window expires and
     * reset runs.
     */
    void registerTwoFingerTapOnView(View view, int count) {
        if (EmulatorDetector.isEmulator(this)) {
            view.setOnClickListener(v -> {
                long timestamp = (new Date()).getTime();
                // Opens a fresh window when none is open or the last one is older than TIMEOUT.
                if (mFirstDownTime == 0 || timestamp - mFirstDownTime > TIMEOUT)
                    reset(timestamp);
                mFingerTapCount++;
                // The check is equality, not at-least, so the picker fires once per window.
                if (mFingerTapCount == count && timestamp - mFirstDownTime < TIMEOUT)
                    onTwoFingerTap(v);
            });
        } else {
            // On devices the view gets no click listener. onTouchEvent detects the gesture and
            // hit-tests against this list instead.
            registeredViewsForTwoFingerTap.add(view);
        }
        taps = count;
    }

    /**
     * Opens a new window at the given time and clears both counters, so counts never carry over
     * between windows.
     */
    private void reset(long time) {
        mFirstDownTime = time;
        mTwoFingerTapCount = 0;
        mFingerTapCount = 0;
    }

    /**
     * Recognises the two-finger gesture from the raw event stream. ACTION_DOWN opens a window or
     * keeps the current one. Each ACTION_POINTER_UP while exactly two pointers are down counts one
     * two-finger tap, and any other pointer count cancels the window. On ACTION_UP, if the count
     * equals taps within TIMEOUT, every registered view whose bounds contain the lift point opens
     * the picker.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (registeredViewsForTwoFingerTap.size() > 0) {
            switch (me.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                    // Example with taps = 4: four two-finger touches within the window each add
                    // one at POINTER_UP, and the ACTION_UP that follows the fourth passes this
                    // check.
                    if (mTwoFingerTapCount == taps && me.getEventTime() - mFirstDownTime < TIMEOUT) {
                        for (View view : registeredViewsForTwoFingerTap) {
                            int x = (int) me.getX();
                            int y = (int) me.getY();
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            int viewX = location[0]; // get the x, y coordinates of view object
                            int viewY = location[1];
                            int height = view.getHeight(); // get the height and width
                            int width = view.getWidth();
                            // Edges are inclusive, so a lift exactly on the view's border still
                            // counts as inside.
                            if (x >= viewX && x <= (viewX + width) && y >= viewY && y <= (viewY + height))
                                onTwoFingerTap(view);
                        }
                        // Closing the window makes the next ACTION_DOWN start a new one. Returning
                        // true consumes the completed gesture.
                        mFirstDownTime = 0;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The pointer count still includes the finger being lifted, so 2 means a
                    // two-finger contact is ending.
                    if (me.getPointerCount() == 2)
                        mTwoFingerTapCount++;
                    else mFirstDownTime = 0;
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (mFirstDownTime == 0 || me.getEventTime() - mFirstDownTime > TIMEOUT)
                        reset(me.getDownTime());
                    break;
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Checks the username first, then the password, and warns only about the first
                // empty field. Login starts only when both are non-empty.
                if (this.userName.getText().toString().length() > 0) {
                    if (this.password.getText().toString().length() > 0) {
                        loginTMSCustomer();
                    } else {
                        this.helper.warning(getResources().getString(R.string.login), getResources().getString(R.string.password_cannot_be_empty));
                    }
                } else {
                    this.helper.warning(getResources().getString(R.string.login), getResources().getString(R.string.username_cannot_be_empty));
                }
                break;
            case R.id.sign_up:
                startActivity(new Intent(this, CreateAccountActivity.class));
                break;
            case R.id.forgot_password:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.track_order:
                openPopup();
                break;
            case R.id.privacy_policy:
                // The privacy policy opens in whatever external app handles ACTION_VIEW for the
                // URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://tms.prod-host.example/Privacy-policy-app.html")));
                break;
        }
    }

    /**
     * Builds the track-order dialog. It cannot be cancelled by touch or back, so only the cancel
     * button or a successful lookup closes it. A search hides the input, shows the spinner and
     * posts the order id with a fixed GMT timezone to getCustomerOrderDetails. Every outcome
     * except success restores the input with an error message. Success closes the dialog and opens
     * HomeActivity.
     */
    private void openPopup() {
        final android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        @SuppressLint("InflateParams")
        final View trackLayout = getLayoutInflater().inflate(R.layout.customer_layout_track_order, null);
        final EditText text = trackLayout.findViewById(R.id.editText2);
        final TextView error = trackLayout.findViewById(R.id.error);
        final TextView cancel = trackLayout.findViewById(R.id.cancel);
        final LinearLayout searchBox = trackLayout.findViewById(R.id.search_box);
        final ProgressBar bar = trackLayout.findViewById(R.id.progress);
        dialogBuilder.setView(trackLayout);
        dialogBuilder.setCancelable(false);
        dialogBuilder.create();
        final android.app.AlertDialog alertDialog = dialogBuilder.show();
        // A transparent window background lets the inflated layout's own drawable show as the
        // dialog's shape.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cancel.setOnClickListener(v -> alertDialog.dismiss());
        trackLayout.findViewById(R.id.search_button).setOnClickListener(v -> {
            String order_id = text.getText().toString();
            if (StringUtils.isNotEmpty(order_id)) {
                searchBox.setVisibility(View.GONE);
                bar.setVisibility(View.VISIBLE);
                OkHttpClient client = Config.getOkHttpClient();
                final RequestBody form = new FormBody.Builder()
                        .add("order_id", order_id)
                        .add("timezone", "GMT")
                        .build();
                final Request request = new Request
                        .Builder()
                        .url(Config.LMV_API_URL + "getCustomerOrderDetails")
                        .post(form)
                        .build();
                client.newCall(request)
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                // OkHttp callbacks run off the main thread, so all view changes
                                // are posted through runOnUiThread.
                                runOnUiThread(() -> {
                                    bar.setVisibility(View.GONE);
                                    searchBox.setVisibility(View.VISIBLE);
                                    error.setVisibility(View.VISIBLE);
                                    error.setText(getResources().getString(R.string.request_failed));
                                });
                            }

                            @Override
                            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                final String orderString;
                                try {
                                    // A failure while reading the body reuses onFailure, so the
                                    // user sees the same request-failed message as for a network
                                    // error.
                                    orderString = response.body().string();
                                } catch (IOException e) {
                                    onFailure(call, e);
                                    return;
                                }
                                try {
                                    final JSONObject jsonObject = new JSONObject(orderString);
                                    Runnable errorRunnable = () -> {
                                        bar.setVisibility(View.GONE);
                                        searchBox.setVisibility(View.VISIBLE);
                                        error.setVisibility(View.VISIBLE);
                                        error.setText(getResources().getString(R.string.invalid_order_id));
                                    };
                                    // An order counts as found only with status "1" and a data
                                    // object holding carrier_name; anything else shows the
                                    // invalid-id message. A missing status or data key throws
                                    // JSONException and shows the parsing error instead.
                                    if (jsonObject.getString("status").contentEquals("1")) {
                                        JSONObject data = jsonObject.getJSONObject("data");
                                        if (data.has("carrier_name")) {
                                            runOnUiThread(() -> {
                                                alertDialog.dismiss();
                                                bar.setVisibility(View.GONE);
                                                searchBox.setVisibility(View.VISIBLE);
                                                error.setVisibility(View.VISIBLE);
                                                error.setText(getResources().getString(R.string.invalid_order_id));
                                                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                                // HomeActivity receives the whole response string
                                                // under "order", not just the data object.
                                                intent.putExtra("order", orderString);
                                                startActivity(intent);
                                            });
                                        } else {
                                            runOnUiThread(errorRunnable);
                                        }
                                    } else {
                                        runOnUiThread(errorRunnable);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    runOnUiThread(() -> {
                                        bar.setVisibility(View.GONE);
                                        searchBox.setVisibility(View.VISIBLE);
                                        error.setVisibility(View.VISIBLE);
                                        error.setText(getResources().getString(R.string.parsing_error));
                                    });
                                }
                            }
                        });
            } else {
                // An empty id shows its message without sending any request.
                bar.setVisibility(View.GONE);
                searchBox.setVisibility(View.VISIBLE);
                error.setVisibility(View.VISIBLE);
                error.setText(getResources().getString(R.string.order_id_cnnot_be_empty));
            }
        });
    }

    // Tries the customer login first; any other outcome falls back to the driver login.
    private void loginTMSCustomer() {
        // The progress dialog is kept in a field because whichever step ends the chain dismisses
        // it: this method on customer success, otherwise loginTMSDriver.
        progress = this.helper.showProgress(getResources().getString(R.string.logging_in));
        final String usernameString = this.userName.getText().toString();
        final String passwordString = this.password.getText().toString();
        // The password is encrypted once and both attempts send the same value. The plain text is
        // passed on as well, because the driver step stores it on the User.
        final String passwordEncrypted = this.helper.passwordEncryption(passwordString);
        OkHttpClient client = Config.getOkHttpClient();
        final RequestBody form = new FormBody.Builder()
                .add("mobile", usernameString)
                .add("password", passwordEncrypted)
                .add("token", this.helper.getFireBaseToken())
                .build();
        final Request request = new Request
                .Builder()
                .url(Config.LMV_API_URL + "driverlogin")
                .post(form)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // A network failure clears the session before the driver attempt, so no
                        // earlier session data is left behind.
                        runOnUiThread(() -> {
                            e.printStackTrace();
                            helper.clearSession();
                            loginTMSDriver(usernameString, passwordString, passwordEncrypted);
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        final String responseBody;
                        try {
                            // A null body is carried forward as null and treated as a non-success,
                            // which sends it to the driver attempt.
                            responseBody = response.body() != null ? response.body().string() : null;
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        runOnUiThread(() -> {
                            try {
                                if (responseBody != null) {
                                    final JSONObject jsonObject = new JSONObject(responseBody);
                                    // Customer success is status "2". Any other status, a null
                                    // body or malformed JSON goes to the driver attempt.
                                    if (jsonObject.getString("status").contentEquals("2")) {
                                        // The data field is read as a string and mapped onto
                                        // Customer by Gson.
                                        final Customer customer = new Gson().fromJson(jsonObject.getString("data"), Customer.class);
                                        progress.dismissWithAnimation();
                                        helper.setCustomerSession(customer);
                                        helper.setETNUserName(customer.getEmail_id());
                                        // The password is read from the field before the fields
                                        // are cleared below; swapping the order would store an
                                        // empty string.
                                        helper.setETNPassword(password.getText().toString());
                                        helper.setCountry(customer.getCountry());
                                        // The country is lowercased only when non-empty, which
                                        // keeps a null country away from toLowerCase.
                                        if (StringUtils.isNotEmpty(customer.getCountry())) {
                                            helper.setQNBBaseURL(customer.getCountry().toLowerCase());
                                        }
                                        userName.setText("");
                                        password.setText("");
                                        goToSplash();
                                    } else {
                                        loginTMSDriver(usernameString, passwordString, passwordEncrypted);
                                    }
                                } else {
                                    loginTMSDriver(usernameString, passwordString, passwordEncrypted);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                helper.clearSession();
                                loginTMSDriver(usernameString, passwordString, passwordEncrypted);
                            }
                        });
                    }
                });
    }

    /**
     * The last step of the chain. It sends the typed username as mobile, the encrypted password,
     * and the device's mobile numbers string and IMEI from Helper to the driver API. Status "1"
     * stores a User session and moves on. Every other outcome, including network failure,
     * dismisses the progress dialog and shows an invalid-credentials error.
     */
    private void loginTMSDriver(final String username, final String passwordString, final String encryptedPassword) {
        final String mobile = this.helper.getMobileNumbersString();
        final String imei = this.helper.getMobileImeI();
        OkHttpClient client = Config.getOkHttpClient();
        final RequestBody form = new FormBody.Builder()
                .add("mobile", username)
                .add("password", encryptedPassword)
                .add("mobile_number", mobile)
                .add("imei", imei)
                .build();
        final Request request = new Request
                .Builder()
                .url(Config.DRIVER_API_URL + "driverlogin")
                .post(form)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        runOnUiThread(() -> {
                            // The progress dialog shown by loginTMSCustomer is still open at this
                            // point; it is closed here before the error is shown.
                            progress.dismissWithAnimation();
                            helper.error(getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_credentials));
                        });
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        final String responseBody;
                        try {
                            responseBody = response.body() != null ? response.body().string() : null;
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        runOnUiThread(() -> {
                            try {
                                // The dialog is dismissed before any branch runs, so every outcome
                                // below leaves it closed.
                                progress.dismissWithAnimation();
                                if (responseBody != null) {
                                    final JSONObject jsonObject = new JSONObject(responseBody);
                                    if (jsonObject.getString("status").contentEquals("1")) {
                                        final User user = new Gson().fromJson(jsonObject.getString("data"), User.class);
                                        // The plain password is set on the User before it is
                                        // stored in the session.
                                        user.setPassword(passwordString);
                                        helper.setUserSession(user);
                                        userName.setText("");
                                        password.setText("");
                                        goToSplash();
                                    } else {
                                        helper.error(getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_credentials));
                                        button.setEnabled(true);
                                    }
                                } else {
                                    helper.error(getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_credentials));
                                    button.setEnabled(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                helper.error(getResources().getString(R.string.login_failed), getResources().getString(R.string.invalid_credentials));
                                button.setEnabled(true);
                            }
                        });
                    }
                });
    }
}
