package com.ixvaza.xtraditionpos.stubserver;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for Bugly's crash-report server, which can't be had here: under Robolectric (runs and
 * tests, see robolectric.properties) the real CrashReport library is kept but its start, which
 * would reach that server, records nothing and sends nothing.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
