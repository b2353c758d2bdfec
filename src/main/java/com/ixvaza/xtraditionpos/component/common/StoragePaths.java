package com.ixvaza.xtraditionpos.component.common;

import android.content.Context;

import com.ixvaza.xtraditionpos.component.AppContext;

import java.io.File;

/**
 * Folders the app writes photos into (each ends with a separator, so callers append a file name),
 * request codes, and the last known location.
 */
public class StoragePaths {
    public static final String rootDir = root();
    public static final String PHOTO_DIR = rootDir + "photo" + File.separator;
    public static final String IMAGE_DIR = rootDir + "image" + File.separator;
    public static final int REQUEST_PERMISSIONS = 0x100;

    static {
        new File(PHOTO_DIR).mkdirs();
        new File(IMAGE_DIR).mkdirs();
    }

    private static String root() {
        Context context = AppContext.getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath() + File.separator;
    }

    /**
     * Filled by LocationHelper; the login and home screens also keep the trade totals here.
     */
    public static class LocationInfo {
        public static String address = "";
        public static String detailedAddress = "";
        public static String province = "";
        public static String city = "";
        public static String district = "";
        public static String channel;
        public static String sumAmount;
        public static String counts;
    }
}
