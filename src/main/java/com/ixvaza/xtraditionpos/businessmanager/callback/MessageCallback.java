package com.ixvaza.xtraditionpos.businessmanager.callback;

/**
 * Reports one error text to the view.
 */
public interface MessageCallback {
    void showErrorMessage(String message);
}
