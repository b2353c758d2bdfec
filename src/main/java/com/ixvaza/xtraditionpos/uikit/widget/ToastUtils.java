/*
 * Both overloads pass straight to Toast.makeText with the given duration, such as
 * Toast.LENGTH_SHORT or Toast.LENGTH_LONG, and add no behaviour of their own.
 */
package com.ixvaza.xtraditionpos.uikit.widget;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Toast factory. The caller shows the returned toast.
 */
public class ToastUtils {

  public static Toast makeText(Context context, CharSequence text, int duration) {
    return Toast.makeText(context, text, duration);
  }

  public static Toast makeText(Context context, @StringRes int resId, int duration) {
    return Toast.makeText(context, resId, duration);
  }
}
