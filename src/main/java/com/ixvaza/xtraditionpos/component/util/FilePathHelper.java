/*
 * Turns a picked image's Uri into a file path, and builds file paths in the photo directory.
 */
package com.ixvaza.xtraditionpos.component.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixvaza.xtraditionpos.component.common.StoragePaths;

public class FilePathHelper {

    /** The file path behind a picked image: a file: Uri's path or the media store's data column. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path; any other scheme is looked up through the content
        // resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The cursor is closed by try-with-resources; a null cursor, or one with no rows, ends in
        // null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    public static String getPhotoFilePath(String fileName) {
        // No separator is added, so PHOTO_DIR needs its own trailing one.
        return StoragePaths.PHOTO_DIR + fileName;
    }
}
