package com.ixvaza.xtraditionpos.businessmanager.callback;

/**
 * Preview and clear actions, both without arguments.
 */
public interface ActionCallback {
    void onPreview();
    void onClear();
}
