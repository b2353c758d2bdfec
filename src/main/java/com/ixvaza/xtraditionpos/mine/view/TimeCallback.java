package com.ixvaza.xtraditionpos.mine.view;

public interface TimeCallback {
    void onCancel();

    /**
     * The seconds left are a long.
     */
    void onTime(long seconds);

    void onConfirm();
}
