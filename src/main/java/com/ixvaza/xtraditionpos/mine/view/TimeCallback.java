package com.ixvaza.xtraditionpos.mine.view;

public interface TimeCallback {
    void onCancel();

    /**
     * The start time is a long.
     */
    void onTime(long startTime);

    void onConfirm();
}
