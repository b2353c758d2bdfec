/*
 * Declares a one-method listener whose onError receives a message string.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface ErrorCallback {
    void onError(String message);
}
