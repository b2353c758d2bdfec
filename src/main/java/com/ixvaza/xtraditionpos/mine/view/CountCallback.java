/*
 * Declares a listener with a no-argument onReset and an onCount that receives a long time value.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface CountCallback {
    void onReset();

    void onCount(long time);
}
