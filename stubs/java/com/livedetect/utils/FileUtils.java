// Stand-in for the livedetect SDK's FileUtils (vendor SDK, not served): turns the picture bytes a
// liveness detection returns into a Bitmap.
package com.livedetect.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class FileUtils {
    /**
     * Decodes an encoded image (JPEG, PNG...) shrunk by the factor scale (1 = full size); null when
     * the bytes are no image.
     */
    public static Bitmap getBitmapByBytesAndScale(byte[] bytes, int scale) {
        if (bytes == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, scale);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }
}
