/*
 * Declares a listener with one no-argument onRefresh method that carries no data.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface RefreshCallback {
    void onRefresh();
}
