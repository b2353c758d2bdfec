package com.ixvaza.xtraditionpos.businessmanager.callback;

/**
 * Reports the merchant number that step one returns to the view.
 */
public interface MessageCallback {
    void onPersonalOneSaved(String merno);
}
