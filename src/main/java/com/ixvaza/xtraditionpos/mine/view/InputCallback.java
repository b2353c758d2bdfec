/*
 * Declares a listener with onInput receiving a string and a no-argument onSubmit.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface InputCallback {
    void onInput(String input);

    void onSubmit();
}
