/*
 * Declares a listener with one no-argument onAction method that carries no data.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface ActionCallback {
    void onAction();
}
