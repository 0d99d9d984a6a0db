/*
 * Receives the raw response body of a successful MJRequest call.
 */
package com.renratra.lmv.utils;

import org.json.JSONException;

public interface MJRequestCallBack {
    void onSuccess(String response) throws JSONException;
}
