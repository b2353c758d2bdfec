/*
 * Starts the camera or the image picker for a result, and reworks a returned bitmap. takePhoto
 * passes the camera a FileProvider Uri with authority package name plus ".fileprovider", so dir
 * must lie under a root that provider declares. Both pickers answer in the activity's
 * onActivityResult with the given request code. compressBitmap and fixOrientation return a bitmap
 * and never recycle their input.
 */
package com.ixvaza.xtraditionpos.component.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class CameraUtils {

    /** Opens the camera app, which writes the photo to dir/fileName. */
    public static void takePhoto(Activity activity, String dir, String fileName, int requestCode) {
        File file = new File(dir, fileName);
        // Creates the parent directory so the camera app has somewhere to write; the result of
        // mkdirs is not checked.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        // The write grant lets the receiving camera app write through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAlbum(Activity activity, int requestCode) {
        // The result's data is a content Uri, which FilePathHelper.getPath can turn into a file
        // path.
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode);
    }

    /** Re-encodes the bitmap as a JPEG of quality 80, for a smaller upload. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        byte[] bytes = out.toByteArray();
        // Decoding the JPEG bytes keeps the pixel size but carries the quality-80 loss.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Turns a landscape photo upright (90 degrees clockwise); a portrait one is returned as is. */
    public static Bitmap fixOrientation(Bitmap bitmap) {
        // A square bitmap counts as portrait, so 1080x1080 comes back as is, while 1920x1080
        // becomes 1080x1920.
        if (bitmap.getWidth() <= bitmap.getHeight()) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
