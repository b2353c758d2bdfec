/*
 * Declares a listener with three methods: onClear with no data, onText with a string, and onAmount
 * with a long amount.
 */
package com.ixvaza.xtraditionpos.mine.view;

public interface AmountCallback {

    void onClear();

    void onText(String text);

    void onAmount(long amount);
}
