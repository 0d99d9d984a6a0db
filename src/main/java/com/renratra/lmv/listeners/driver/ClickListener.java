/*
 * Callback that receives the integer position of a clicked item.
 */
package com.renratra.lmv.listeners.driver;

public interface ClickListener {
    void onPositionClicked(int position);
}
