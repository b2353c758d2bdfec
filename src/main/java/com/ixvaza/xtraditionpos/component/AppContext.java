package com.ixvaza.xtraditionpos.component;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application context for code that has no Context of its own. Appli.onCreate calls
 * init first.
 */
public class AppContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
