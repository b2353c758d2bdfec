/*
 * Declares a listener with a single no-argument onDismiss method that carries no data.
 */
package com.ixvaza.xtraditionpos.main.view;

public interface DismissCallback {
    void onDismiss();
}
