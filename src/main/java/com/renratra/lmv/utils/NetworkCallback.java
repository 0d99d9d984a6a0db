/*
 * Reports whether the network is available, or why not.
 */
package com.renratra.lmv.utils;

public interface NetworkCallback {

    void onAvailable();
    void onFailure(Exception e);
    void onFailure();

}
