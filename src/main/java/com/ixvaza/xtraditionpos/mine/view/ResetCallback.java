/*
 * Declares a listener with one no-argument onReset method that carries no data.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface ResetCallback {
    void onReset();
}
