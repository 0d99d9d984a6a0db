/*
 * Wraps an OkHttp call in a fluent builder: the caller sets url, optionally headers, then one of
 * post or get to create the Request.Builder, then call to send it. call first asks Helper whether
 * the network is available, then shows a progress dialog while loading is true and enqueues the
 * request asynchronously. It hands the body to MJRequestCallBack on the UI thread only when the
 * body parses as a JSON object. Request and parse failures are shown through Helper.error dialogs
 * only while loading is true.
 */
package com.renratra.lmv.utils;

import android.app.Activity;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renratra.lmv.R;
import com.renratra.lmv.config.Config;
import com.renratra.lmv.config.Helper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class MJRequest {

    private static final String TAG = "eTN > MJRequest";
    /**
     * Controls both the progress dialog and the request and parse error dialogs; the two-argument
     * call sets it, and it stays on the instance for later calls.
     */
    private boolean loading = true;
    private String url, message;
    private Headers headers;
    /**
     * Null until post or get runs; call builds from it, so one of those must come first.
     */
    private Request.Builder request;
    private SweetAlertDialog pDialog;
    private OkHttpClient client = Config.getOkHttpClient();
    private Activity activity;
    private Helper helper;

    public MJRequest(Activity activity) {

        this.activity = activity;
        this.helper = new Helper(activity);

    }

    /**
     * Must be set before post or get, since those copy the URL into a new builder at that moment.
     */
    public MJRequest url(String url) {
        this.url = url;
        return this;
    }


    /**
     * Works in either order: it is stored for a later post or get, and applied at once to a
     * builder that already exists.
     */
    public MJRequest headers(Headers headers) {
        this.headers = headers;
        if(this.request != null)
            this.request.headers(headers);
        return this;
    }

    /**
     * Builds a POST request with the given form body.
     */
    public MJRequest post(FormBody formBody) {

        if(headers != null)
            this.request = new Request.Builder().url(url).headers(headers).post(formBody);
        else
            this.request = new Request.Builder().url(url).post(formBody);

        return this;
    }

    public MJRequest post(RequestBody requestBody) {

        if(headers != null)
            this.request = new Request.Builder().url(url).headers(headers).post(requestBody);
        else
            this.request = new Request.Builder().url(url).post(requestBody);

        return this;
    }

    public MJRequest post(MultipartBody requestBody) {

        if(headers != null)
            this.request = new Request.Builder().url(url).headers(headers).post(requestBody);
        else
            this.request = new Request.Builder().url(url).post(requestBody);

        return this;
    }

    /**
     * Builds a GET request for the current URL.
     */
    public MJRequest get() {

        // Request.Builder defaults to GET, so no method call is needed here.
        if(headers != null)
            this.request = new Request.Builder().url(url).headers(headers);
        else
            this.request = new Request.Builder().url(url);

        return this;
    }

    public void call(MJRequestCallBack mjRequestCallBack, boolean loading) {
        this.loading = loading;
        call(mjRequestCallBack);
    }

    public void call(final MJRequestCallBack mjRequestCallBack) {

        // Everything happens inside onAvailable; when Helper reports no network or an error, no
        // request is sent and the callback is never invoked.
        this.helper.isNetworkAvailable(new NetworkCallback() {

            public void onAvailable() {
                // pDialog is only assigned here, so every later dismiss is guarded by the same
                // flag.
                if (loading) {
                    if (StringUtils.isNotEmpty(message))
                        pDialog = helper.showProgress(message);
                    else
                        pDialog = helper.showProgress(activity.getResources().getString(R.string.loading_please_wat));
                }

                System.out.println(request.toString());

                // enqueue runs its callbacks on an OkHttp background thread, which is why each UI
                // step below is posted with runOnUiThread.
                client.newCall(request.build()).enqueue(new Callback() {

                    public void onFailure(Call call, IOException e) {
                        activity.runOnUiThread(() -> {
                            if (loading) {
                                pDialog.dismiss();
                                helper.error(activity.getResources().getString(R.string.request_failed));
                            }
                        });

                    }

                    public void onResponse(Call call, Response response) throws IOException {

                        final String json;
                        try {
                            // The body is read here, off the UI thread; a read error goes down the
                            // same failure path as a network error.
                            json = response.body().string();
                        } catch (IOException e) {
                            onFailure(call, e);
                            return;
                        }
                        Log.d(TAG, "MJRequest > response > " + url + " > " + json);

                        activity.runOnUiThread(() -> {

                            if (loading) pDialog.dismissWithAnimation();

                            // The catch also traps any exception thrown by onSuccess itself,
                            // including its JSONException, and shows the parsing error for it.
                            try {
                                // Only passes the response on if it parses as a JSON object
                                new JSONObject(json);
                                // A JSON array such as [1,2] or plain text fails the check above,
                                // so onSuccess only ever receives object bodies, passed as the raw
                                // string.
                                mjRequestCallBack.onSuccess(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                                if(loading)
                                    helper.error(activity.getResources().getString(R.string.parsing_error));
                            }
                        });
                    }
                });
            }

            // Unlike request failures, these two network errors are shown whatever the loading
            // flag is.
            public void onFailure(Exception e) {
                helper.error(e.getMessage());
            }

            public void onFailure() {
                helper.error(activity.getResources().getString(R.string.network_not_available));
            }
        });


    }
}
