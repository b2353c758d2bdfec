// Stand-in for the zxing capture library's ZXingLibrary (com.uuzuche.lib_zxing, not served).
// The library reads the display size here to size its live camera preview; the stand-in has no
// live camera (see CaptureFragment), so there is nothing to size.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {
    public static void initDisplayOpinion(Context context) {
    }
}
