/*
 * Barcode scanning screen that reads a code either live through a CaptureFragment or from an image
 * the user picks, and returns the outcome to the caller. Both paths end in the shared
 * analyzeCallback. On success it sets result_type 1 with the decoded text, on failure result_type
 * 2 with an empty string, always with RESULT_OK, and then finishes. The album entry appears only
 * when the starting intent carries albumAvailable set to true.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.Result
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.uuzuche.lib_zxing.camera.BitmapLuminanceSource
import com.uuzuche.lib_zxing.decoding.DecodeFormatManager
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity

import java.util.Hashtable
import java.util.Vector

class ScanningActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_scanning


    /**
     * A fresh MultiFormatReader is limited to 1D, QR and Data Matrix formats, and any exception
     * while decoding leaves the result null and reports failure. A null callback means the outcome
     * is silently discarded.
     */
    fun decodeQrCode(bitmap: Bitmap?, analyzeCallback: CodeUtils.AnalyzeCallback?) {
        val multiFormatReader = MultiFormatReader()

        val hints = Hashtable<DecodeHintType, Any>(2)
        var decodeFormats = Vector<Any>()
        // decodeFormats always starts empty, so this branch always runs and all three format
        // groups are used.
        if (decodeFormats.isEmpty()) {
            decodeFormats = Vector()
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS)
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS)
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS)
        }
        hints[DecodeHintType.POSSIBLE_FORMATS] = decodeFormats

        multiFormatReader.setHints(hints)

        var rawResult: Result? = null
        try {
            // HybridBinarizer turns the bitmap's luminance into black and white before the reader
            // searches for a code.
            rawResult = multiFormatReader.decodeWithState(BinaryBitmap(com.google.zxing.common.HybridBinarizer(BitmapLuminanceSource(bitmap))))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (rawResult != null) {
            analyzeCallback?.onAnalyzeSuccess(bitmap, rawResult.getText())
        } else {
            analyzeCallback?.onAnalyzeFailed()
        }
    }

    override fun initData() {
    }

    override fun initViews() {
        setCenterTitle(R.string.text_scann)
        setLeftIcon(R.drawable.icon_nav_back)
        // The album entry (the right-hand title button) is shown when the caller allows it.
        if (intent.getBooleanExtra("albumAvailable", false)) setRightText(getString(R.string.text_album))
    }

    /**
     * Tags the album pick request so onActivityResult can recognise its reply.
     */
    private val requestCode = 0x20
    private val analyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeFailed() {
            val intent = Intent()
            val bundle = android.os.Bundle()
            bundle.putInt("result_type", 2)
            bundle.putString("result_string", "")
            intent.putExtras(bundle)
            // Failure is also returned with RESULT_OK, so callers must read result_type to tell
            // success from failure.
            setResult(RESULT_OK, intent)
            finish()
        }
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            val intent = Intent()
            val bundle = android.os.Bundle()
            bundle.putInt("result_type", 1)
            bundle.putString("result_string", result)
            intent.putExtras(bundle)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun initListeners() {
        val captureFragment = CaptureFragment()
        // The capture fragment is given the my_camera layout before the live scan callback is set
        // and the fragment is put into the container.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera)
        captureFragment.setAnalyzeCallback(this@ScanningActivity.analyzeCallback)
        supportFragmentManager.beginTransaction()
            .replace(R.id.id_activity_scanning_container, captureFragment)
            .commit()

        setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picker accepts any image MIME type and asks only for content that can be
                // opened as a stream.
                val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
                photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
                photoPickerIntent.type = "image/*"
                this@ScanningActivity.startActivityForResult(
                    photoPickerIntent,
                    requestCode
                )
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, but a cancelled pick normally brings null data, so the
        // scanner just stays open.
        if (requestCode == this@ScanningActivity.requestCode) {
            data?.let { data ->
                val uri: Uri? = data.data
                val contentResolver = contentResolver
                var bitmap: Bitmap? = null
                try {
                    // A null or unreadable uri throws here, and the catch then reports failure,
                    // which finishes the screen with result_type 2.
                    bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    decodeQrCode(bitmap, analyzeCallback)
                    // The bitmap is recycled only after decodeQrCode and its callback have
                    // returned, since the callback receives this same bitmap.
                    bitmap?.recycle()
                } catch (e: Exception) {
                    this@ScanningActivity.analyzeCallback.onAnalyzeFailed()
                }
            }
        }
    }
}
