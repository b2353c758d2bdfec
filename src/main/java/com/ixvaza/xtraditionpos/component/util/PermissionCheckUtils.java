package com.ixvaza.xtraditionpos.component.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.ixvaza.xtraditionpos.component.AppContext;

public class PermissionCheckUtils {
    /** True when at least one of the permissions is not granted yet. */
    public static boolean check(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
