/*
 * Declares a listener with one no-argument onClean method that carries no data.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface CleanCallback {
    void onClean();
}
