/*
 * Each instance wraps one Context and that context's APP_PREF preferences. Screens build their own
 * instance and use it for dialogs, stored sessions and lookups. Sessions are stored as Gson JSON
 * under "user" and "customer". eTN access rests on signIn, which posts the stored credentials and
 * keeps the returned cookie for later calls. The note dialogs cast the context to Activity, so
 * they need a Helper built from an Activity.
 */
package com.renratra.lmv.config;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.renratra.lmv.R;
import com.renratra.lmv.listeners.customer.AccessCheckListener;
import com.renratra.lmv.listeners.customer.ActionListener;
import com.renratra.lmv.models.customer.etn.profile.UserResponse;
import com.renratra.lmv.models.customer.lmv.customer.Customer;
import com.renratra.lmv.models.customer.lmv.customer.Trips;
import com.renratra.lmv.models.driver.User;
import com.renratra.lmv.models.driver.shipments.Shipment;
import com.renratra.lmv.models.driver.shipments.stops.ShipmentStop;
import com.renratra.lmv.utils.MJRequest;
import com.renratra.lmv.utils.NetworkCallback;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's shared services: the stored sessions (Config.APP_PREF), the language
 * (Config.LANG_PREF), the SweetAlert dialogs, the network check, the eTN sign-in cookie, and the
 * device's identity. It keeps no Looper-bound state, so it may be built on any thread.
 */
public class Helper {

    /**
     * Dates as the servers send them; an all-digit value is epoch seconds or milliseconds.
     */
    private static final String[] SERVER_DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};

    /**
     * Used both for resources and for dialogs, so dialogs need a context that can show windows.
     */
    private final Context context;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public Helper(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(Config.APP_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Every public dialog goes through here. A null content leaves the dialog with its title only.
     */
    private SweetAlertDialog dialog(int type, String title, String content) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, type).setTitleText(title);
        if (content != null)
            dialog.setContentText(content);
        return dialog;
    }

    public void error(String content) {
        error(context.getString(R.string.error), content);
    }

    public void error(String title, String content) {
        dialog(SweetAlertDialog.ERROR_TYPE, title, content).show();
    }

    public void warning(String content) {
        warning(context.getString(R.string.warning), content);
    }

    public void warning(String title, String content) {
        dialog(SweetAlertDialog.WARNING_TYPE, title, content).show();
    }

    public void message(String content) {
        dialog(SweetAlertDialog.NORMAL_TYPE, context.getString(R.string.app_name), content).show();
    }

    /**
     * The confirm listener replaces the default action, so it must dismiss the dialog itself, as
     * ShipmentsActivity does.
     */
    public void messageAction(String content, SweetAlertDialog.OnSweetClickListener onConfirm) {
        dialog(SweetAlertDialog.NORMAL_TYPE, context.getString(R.string.app_name), content)
                .setConfirmClickListener(onConfirm).show();
    }

    public void success(String content) {
        dialog(SweetAlertDialog.SUCCESS_TYPE, context.getString(R.string.success), content).show();
    }

    public void success(String content, SweetAlertDialog.OnSweetClickListener onConfirm) {
        dialog(SweetAlertDialog.SUCCESS_TYPE, context.getString(R.string.success), content)
                .setConfirmClickListener(onConfirm).show();
    }

    /**
     * A confirm and cancel prompt: the action runs only on confirm, and cancel just closes it.
     */
    public void warningPrompt(String title, String content, SweetAlertDialog.OnSweetClickListener onConfirm) {
        dialog(SweetAlertDialog.WARNING_TYPE, title, content)
                .setConfirmText(context.getString(R.string.ok))
                .setCancelText(context.getString(R.string.cancel))
                .setConfirmClickListener(onConfirm)
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * An error-styled dialog whose confirm button carries confirmText and runs onConfirm.
     */
    public void errorAlert(String content, String confirmText, SweetAlertDialog.OnSweetClickListener onConfirm) {
        // Unlike warningPrompt, the title is always app_name and the caller names the confirm
        // button.
        dialog(SweetAlertDialog.ERROR_TYPE, context.getString(R.string.app_name), content)
                .setConfirmText(confirmText)
                .setConfirmClickListener(onConfirm)
                .setCancelText(context.getString(R.string.cancel))
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * Returns the progress dialog already shown; the caller dismisses it.
     */
    public SweetAlertDialog showProgress(String title) {
        // Not cancelable, so back cannot close it and only the returned reference can dismiss it.
        SweetAlertDialog progress = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        progress.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progress.setTitleText(title);
        progress.setCancelable(false);
        progress.show();
        return progress;
    }

    /**
     * Formats a server date with outPattern. An empty input gives "", and one in no known format
     * is returned as it came.
     */
    public String getDate(String outPattern, String input) {
        if (StringUtils.isBlank(input))
            return "";
        Date date = null;
        // All-digit input is taken as a timestamp. Up to ten digits counts as seconds, so
        // "1234567890" becomes 1234567890000 ms, while a 13-digit value is used as milliseconds.
        // Signed numbers are not numeric here and fall through to the patterns.
        if (StringUtils.isNumeric(input)) {
            long value = Long.parseLong(input);
            date = new Date(input.length() > 10 ? value : value * 1000);
        }
        // The patterns are tried in order until one parses. The date-only pattern comes last
        // because parse accepts a matching prefix and would drop the time from a full value.
        for (int i = 0; date == null && i < SERVER_DATE_FORMATS.length; i++) {
            try {
                date = new SimpleDateFormat(SERVER_DATE_FORMATS[i], Locale.ENGLISH).parse(input);
            } catch (ParseException ignored) {
            }
        }
        // The output uses the device's default locale, so month and day names follow the phone's
        // language.
        return date == null ? input : new SimpleDateFormat(outPattern, Locale.getDefault()).format(date);
    }

    public static boolean isRTL(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    private SharedPreferences languagePreferences() {
        return context.getSharedPreferences(Config.LANG_PREF, Context.MODE_PRIVATE);
    }

    public String getLanguage() {
        // Defaults to "en" until the user picks a language.
        return languagePreferences().getString("language", "en");
    }

    public boolean hasLanguageChanged() {
        return languagePreferences().getBoolean("changed", false);
    }

    /**
     * Lists Config.supportedLanguages; the choice is stored with the changed flag and the screen
     * is made again in that language.
     */
    public void openLanguageSettingsPopup() {
        String[] names = new String[Config.supportedLanguages.length];
        for (int i = 0; i < names.length; i++) {
            Locale locale = new Locale(Config.supportedLanguages[i]);
            names[i] = locale.getDisplayLanguage(locale);
        }
        // A stored language missing from Config.supportedLanguages gives -1, so no item starts
        // checked.
        int checked = Arrays.asList(Config.supportedLanguages).indexOf(getLanguage());
        new AlertDialog.Builder(context)
                .setTitle(R.string.select_language)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    // apply writes to disk in the background but updates the in-memory values at
                    // once, so the recreated screen already reads the new language.
                    languagePreferences().edit()
                            .putString("language", Config.supportedLanguages[which])
                            .putBoolean("changed", true)
                            .apply();
                    dialog.dismiss();
                    // A non-Activity context stores the choice without recreating anything.
                    if (context instanceof Activity)
                        ((Activity) context).recreate();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Opens the intent's screen in place of the current one.
     */
    public void openIntent(Intent intent) {
        context.startActivity(intent);
        // Only an Activity context is finished, and any other context just starts the intent.
        if (context instanceof Activity)
            ((Activity) context).finish();
    }

    public boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers on the calling thread: onAvailable with a connected network, onFailure() without
     * one, onFailure(e) when the check itself fails.
     */
    public void isNetworkAvailable(NetworkCallback callback) {
        NetworkInfo info;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, which reaches
            // onFailure() below.
            info = manager.getActiveNetworkInfo();
        } catch (Exception e) {
            callback.onFailure(e);
            return;
        }
        if (info != null && info.isConnected())
            callback.onAvailable();
        else
            callback.onFailure();
    }

    /**
     * The file behind a picked image, from the MediaStore's data column.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources skips a null cursor and closes a real one on every path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst())
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        // With no row, for example a uri the MediaStore does not know, the uri's own path is
        // returned instead.
        return uri.getPath();
    }

    /**
     * Saves the bitmap as name.png in the app's files and returns that file.
     */
    public File storePhotoOnDisk(Bitmap bitmap, String name) {
        // The app's external files folder is used when it exists, otherwise internal storage. The
        // same name overwrites the previous file.
        File file = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is only logged, and the file is still returned.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * The first address line at the point; throws when the geocoder knows none.
     */
    public String getAddress(String lat, String lng) throws IOException {
        return getAddress(Double.parseDouble(lat), Double.parseDouble(lng)).getAddressLine(0);
    }

    public Address getAddress(double lat, double lng) throws IOException {
        List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
        return addresses.get(0);
    }

    /**
     * A meta-data value of the manifest's application element.
     */
    public String retrieveKey(String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block or name gives "", as does an unknown package below.
            return info.metaData == null ? "" : info.metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device's IMEI where the phone permission allows, else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getMobileImeI() {
        try {
            // Without READ_PHONE_STATE no telephony call is made, and any exception also ends in
            // "".
            if (checkPermission(Manifest.permission.READ_PHONE_STATE))
                return StringUtils.defaultString(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The SIM's phone number where the phone permission allows, else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getMobileNumbersString() {
        try {
            if (checkPermission(Manifest.permission.READ_PHONE_STATE))
                return StringUtils.defaultString(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The messaging token kept under Config.FCM_PREF, or "" before one is received.
     */
    public String getFireBaseToken() {
        return context.getSharedPreferences(Config.FCM_PREF, Context.MODE_PRIVATE).getString("token", "");
    }

    /**
     * AES with a key made from Config.ENCRYPT_KEY, as Base64 text: the form both servers take.
     */
    public String passwordEncryption(String password) {
        try {
            // The key is the SHA-256 digest of Config.ENCRYPT_KEY cut to 16 bytes, which gives
            // AES-128. The cipher settings stay as they are so the servers receive text in the
            // form they accept.
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(Config.ENCRYPT_KEY.getBytes("UTF-8")), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures surface unchecked, so callers of passwordEncryption need no try block.
            throw new IllegalStateException(e);
        }
    }

    public String getSession(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setSession(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public User getUserSession() {
        String json = preferences.getString("user", null);
        // Returns null when no driver has been stored, so callers must check before use.
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void setUserSession(User user) {
        setSession("user", gson.toJson(user));
    }

    public Customer getCustomerSession() {
        String json = preferences.getString("customer", null);
        return json == null ? null : gson.fromJson(json, Customer.class);
    }

    public void setCustomerSession(Customer customer) {
        setSession("customer", gson.toJson(customer));
    }

    public boolean isCustomerLoggedIn() {
        // A stored customer JSON is the only login test, and no server check is made.
        return getCustomerSession() != null;
    }

    /**
     * Drops both logins, the eTN credentials and cookie, the country and the eTN host; the
     * environment and the language stay.
     */
    public void clearSession() {
        // One batched edit removes all seven keys together, and TMS_BASE_URL and LANG_PREF are
        // left untouched.
        preferences.edit().remove("user").remove("customer").remove("etn_user_name")
                .remove("etn_password").remove("cookie").remove("country").remove("qnb_prefix").apply();
    }

    public void logout() {
        clearSession();
    }

    public void setETNUserName(String userName) {
        setSession("etn_user_name", userName);
    }

    public void setETNPassword(String password) {
        setSession("etn_password", password);
    }

    public void setCountry(String country) {
        setSession("country", country);
    }

    public String getCountry() {
        return StringUtils.defaultString(preferences.getString("country", ""));
    }

    public void setQNBBaseURL(String prefix) {
        setSession("qnb_prefix", prefix);
    }

    /**
     * The eTN API of the stored country host ("www" before a customer login).
     */
    public String getQNBBaseURL() {
        return getQNBBaseURL(preferences.getString("qnb_prefix", "www"));
    }

    /**
     * The eTN API of one country host: the UAT server while a test TMS environment is chosen
     * (TMS_BASE_URL), else the production one. It ends in "/".
     */
    public String getQNBBaseURL(String prefix) {
        // A missing TMS_BASE_URL falls back to the production value, so production is assumed
        // until another environment is stored.
        boolean production = getSession("TMS_BASE_URL", "https://tms.prod-host.example/").equals("https://tms.prod-host.example/");
        String template = production ? Config.QNB_PROD : Config.QNB_UAT;
        // The chosen template receives the country prefix first and Config.QNB_API second.
        return String.format(template, prefix, Config.QNB_API);
    }

    public String getLoginCookie() {
        return preferences.getString("cookie", "");
    }

    public boolean hasActiveCookie() {
        // Only checks that a cookie is stored. Whether it is still valid is checked by
        // checkAccess.
        return StringUtils.isNotEmpty(getLoginCookie());
    }

    /**
     * Signs in again with the stored eTN credentials, so a stored cookie is checked and renewed.
     */
    public void checkAccess(AccessCheckListener listener) {
        signIn(listener);
    }

    /**
     * Signs in to eTN; the listener runs only when the customer is an eTN user, else the user is
     * told so.
     */
    public void isETNUser(ActionListener listener) {
        signIn(new AccessCheckListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onAccessDenied() {
                // On denial only an error dialog appears, and the listener is never called.
                error(context.getString(R.string.etn_access_denied));
            }
        });
    }

    public void isETNUser(AccessCheckListener listener) {
        signIn(listener);
    }

    /**
     * Posts the stored e-mail and encrypted password to eTN's auth/signin. A reply that fits
     * UserResponse with success keeps its session cookie; anything else drops the cookie. The
     * listener is called on the main thread.
     */
    private void signIn(AccessCheckListener listener) {
        // OkHttp runs its callbacks on a background thread, so every listener call is posted to
        // the main thread, where dialogs and views can be touched.
        Handler main = new Handler(Looper.getMainLooper());
        String userName = preferences.getString("etn_user_name", "");
        String password = preferences.getString("etn_password", "");
        // With either credential missing there is no request: the old cookie is dropped and denial
        // is posted at once.
        if (StringUtils.isAnyEmpty(userName, password)) {
            preferences.edit().remove("cookie").apply();
            main.post(listener::onAccessDenied);
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("email", userName);
        // The password travels encrypted in the same form passwordEncryption gives every other
        // caller.
        body.put("password", passwordEncryption(password));
        Request request = new Request.Builder()
                .url(getQNBBaseURL() + "auth/signin")
                .post(RequestBody.create(Config.JSON, gson.toJson(body)))
                .build();
        Config.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure counts as denial but leaves any stored cookie in place.
                main.post(listener::onAccessDenied);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean success = false;
                try {
                    UserResponse user = gson.fromJson(response.body().string(), UserResponse.class);
                    // Only the first Set-Cookie header is read.
                    String cookie = response.header("Set-Cookie");
                    // All four must hold: HTTP success, a parseable body, success true, and a
                    // cookie header.
                    success = response.isSuccessful() && user != null && Boolean.TRUE.equals(user.getSuccess()) && cookie != null;
                    // Only the name=value part is kept, so "sid=abc; Path=/; HttpOnly" is stored
                    // as "sid=abc".
                    if (success)
                        setSession("cookie", cookie.split(";")[0]);
                } catch (Exception e) {
                    // A body that is not JSON or does not fit UserResponse lands here and counts
                    // as failure.
                    e.printStackTrace();
                }
                if (!success)
                    preferences.edit().remove("cookie").apply();
                // The method reference is chosen per outcome, so exactly one listener method runs,
                // once.
                main.post(success ? listener::onSuccess : listener::onAccessDenied);
            }
        });
    }

    /**
     * The customer's note on a shipment, sent to the TMS with customernotes.
     */
    public void customerNotesClicked(Trips trip) {
        Customer customer = getCustomerSession();
        // The form is built only after a non-empty note is entered. A missing customer or shift id
        // is sent as "".
        openNotes(note -> new FormBody.Builder()
                .add("user_id", customer == null ? "" : StringUtils.defaultString(customer.getId()))
                .add("shift_id", StringUtils.defaultString(trip.getShift_id()))
                .add("note", note)
                .build(), Config.LMV_API_URL + "customernotes");
    }

    /**
     * The driver's note on a stop of a shipment, sent to the TMS with drivernotes.
     */
    public void driverNotesClicked(Shipment shipment, ShipmentStop stop) {
        User user = getUserSession();
        // A null stop sends an empty stop_id.
        openNotes(note -> new FormBody.Builder()
                .add("driver_id", user == null ? "" : StringUtils.defaultString(user.getId()))
                .add("shift_id", StringUtils.defaultString(shipment.getShift_id()))
                .add("stop_id", stop == null ? "" : StringUtils.defaultString(stop.getId()))
                .add("note", note)
                .build(), Config.DRIVER_API_URL + "drivernotes");
    }

    private interface NoteForm {
        /**
         * Each caller supplies the fields for its own endpoint, and openNotes adds only the dialog
         * and the request.
         */
        FormBody build(String note);
    }

    private void openNotes(NoteForm form, String url) {
        EditText text = new EditText(context);
        text.setHint(R.string.write_your_note);
        new AlertDialog.Builder(context)
                .setTitle(R.string.notes)
                .setView(text)
                .setPositiveButton(R.string.submit, (dialog, which) -> {
                    // The note is trimmed, so a note of spaces only counts as empty.
                    String note = text.getText().toString().trim();
                    // The dialog's positive button has already closed it, so an empty note shows
                    // the warning and the user must open notes again.
                    if (note.isEmpty()) {
                        warning(context.getString(R.string.note_cannot_be_empty));
                        return;
                    }
                    // The context is cast to Activity here without a check, which is why the notes
                    // need an Activity context.
                    new MJRequest((Activity) context).url(url).post(form.build(note)).call(response -> {
                        JSONObject object = new JSONObject(response);
                        // optString turns a missing status into "", which goes to the error
                        // branch, and a missing message shows an empty error.
                        if (object.optString("status").contentEquals("1"))
                            success(context.getString(R.string.note_sent));
                        else
                            error(object.optString("message"));
                    });
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
