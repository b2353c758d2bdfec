/*
 * Signals that the user confirmed, with no data passed back.
 */
package com.ixvaza.xtraditionpos.businessmanager.callback;

public interface ConfirmCallback {
    void onConfirm();
}
