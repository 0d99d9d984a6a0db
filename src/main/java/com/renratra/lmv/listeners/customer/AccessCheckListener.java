/*
 * Callback with two outcomes: a success path and an access-denied path.
 */
package com.renratra.lmv.listeners.customer;

public interface AccessCheckListener {
    void onSuccess();
    void onAccessDenied();
}
