/*
 * Single-method callback whose only outcome is a success notification.
 */
package com.renratra.lmv.listeners.customer;

public interface ActionListener {
    void onSuccess();
}
