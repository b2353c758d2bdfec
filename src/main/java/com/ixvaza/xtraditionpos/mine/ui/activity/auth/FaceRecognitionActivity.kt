/*
 * Runs a liveness check in LiveDetectActivity and saves the returned face image to the path the
 * caller supplied in "facePecognitionPath". It then returns RESULT_OK with that extra, set to the
 * path, or to "" when saving failed. The "check_pass" flag is only logged. Whether a result is
 * returned depends on an image coming back and decoding.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import android.widget.Toast
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.livedetect.utils.FileUtils
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.LogUtils
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.component.util.BitmapUtils
import com.ixvaza.xtraditionpos.mine.ui.activity.LiveDetectActivity
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

class FaceRecognitionActivity : BaseActivity() {
    private val TAG = "FaceRecognitionActivity"
    /**
     * Used both to start LiveDetectActivity and to recognise its result in onActivityResult.
     */
    private val REQUEST_LIVE_DETECT = 150
    private var facePath:String? = ""
    override fun getLayoutId() = R.layout.activity_face_recognition

    override fun initData() {
        setCenterTitle(R.string.face_text)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    override fun initListeners() {
        findViewById<Button>(R.id.start_living)?.setOnClickListener(liveDetectClickListener)
    }

    override fun initPresenter() {
        // The destination path is read here, before any click can start detection.
        facePath = intent.getStringExtra("facePecognitionPath")
    }

    fun getLiveDetectRequestCode() = REQUEST_LIVE_DETECT

    private val liveDetectClickListener = object : SingleClickListener(){
        override fun onSingleClick(v: View) {
            super.onSingleClick(v)
            val intent = Intent(this@FaceRecognitionActivity, LiveDetectActivity::class.java)
            // An empty bundle is attached; no options are passed to the detection screen.
            val extras = Bundle()
            intent.putExtras(extras)
            startActivityForResult(intent, getLiveDetectRequestCode())
        }
    }


    // 处理活体检测的返回结果
    override protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, another request code or missing data does nothing, so the user stays
        // on this screen and can retry.
        if (resultCode == Activity.RESULT_OK && requestCode ==  REQUEST_LIVE_DETECT && data != null) {
            val extras = data.getBundleExtra("result")
            if(extras != null) {
                val isLivePassed: Boolean = extras.getBoolean("check_pass")
                var picbyte: ByteArray? = extras.getByteArray("pic_result")
                LogUtils.log(TAG, " isLivePassed= " + isLivePassed)
                if (picbyte != null) {
                    LogUtils.log(TAG, " picbyte = " + picbyte.size)
                    val faceBitmap = FileUtils.getBitmapByBytesAndScale(picbyte, 1)
                    if(faceBitmap != null) {
                        val isSave = BitmapUtils.saveBitmap(faceBitmap, facePath)
                        // An empty path tells the caller the image could not be saved, while the
                        // result is still RESULT_OK.
                        if (!isSave) {
                            facePath = ""
                        }
                        val intent = Intent().putExtra("facePecognitionPath", facePath)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // Without a decoded bitmap no result is set, and the activity stays open.
                        ToastUtils.makeText(this, "活体图片生成失败", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    ToastUtils.makeText(this, "活体检测失败，请根据提示完成", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
