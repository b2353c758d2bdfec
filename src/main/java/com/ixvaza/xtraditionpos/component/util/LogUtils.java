/*
 * Sends debug messages to Logcat only after getConfig().setEnabled(true); enabled starts false.
 */
package com.ixvaza.xtraditionpos.component.util;

import android.util.Log;

/**
 * Debug log that prints only while its config is enabled.
 */
public class LogUtils {
    /**
     * A single shared Config, so enabling it affects every log call.
     */
    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    public static void log(String tag, String msg) {
        if (CONFIG.enabled) {
            Log.d(tag, msg);
        }
    }

    public static class Config {
        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
