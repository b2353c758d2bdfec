package com.ixvaza.xtraditionpos.component.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onSingleClick unless it comes within a second of the last one passed on.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= 1000) {
            lastClick = now;
            onSingleClick(v);
        }
    }

    public void onSingleClick(View v) {
    }
}
