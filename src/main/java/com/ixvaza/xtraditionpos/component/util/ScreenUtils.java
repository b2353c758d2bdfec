/*
 * Reads pixel sizes from the display metrics of the context's resources.
 */
package com.ixvaza.xtraditionpos.component.util;

import android.content.Context;

public class ScreenUtils {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
