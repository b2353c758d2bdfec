/*
 * Stand-in for the live face-detection screen: a camera and a liveness check (a device).
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import java.io.ByteArrayOutputStream
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Live face detection. The camera is a device: the pictures it "sees" are queued in [seen] by a run
 * or test (as with the other camera stand-ins); each start takes one. With a picture it
 * returns RESULT_OK and the "result" bundle (check_pass, pic_result = JPEG bytes, mMove, mRezion);
 * without one it reports a cancel.
 */
class LiveDetectActivity : AppCompatActivity() {

    companion object {
        @JvmField
        val seen: Queue<Bitmap> = ConcurrentLinkedQueue()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picture = seen.poll()
        if (picture != null) {
            val bytes = ByteArrayOutputStream()
            picture.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
            val result = Bundle()
            result.putBoolean("check_pass", true)
            result.putByteArray("pic_result", bytes.toByteArray())
            result.putString("mMove", "")
            result.putString("mRezion", "")
            setResult(Activity.RESULT_OK, Intent().putExtra("result", result))
        }
        finish()
    }
}
