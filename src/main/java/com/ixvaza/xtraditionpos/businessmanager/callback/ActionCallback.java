package com.ixvaza.xtraditionpos.businessmanager.callback;

/**
 * Outcome of the face authentication submit, both without arguments.
 */
public interface ActionCallback {
    void onAuthSucceeded();
    void onAuthFailed();
}
