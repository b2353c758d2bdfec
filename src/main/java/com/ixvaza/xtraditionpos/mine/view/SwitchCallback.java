/*
 * Declares a listener with two no-argument methods, onFinish and onPrepare, neither carrying data.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface SwitchCallback {
    void onFinish();

    void onPrepare();
}
