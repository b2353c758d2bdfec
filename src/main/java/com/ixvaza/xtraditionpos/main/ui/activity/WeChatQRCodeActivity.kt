/*
 * Shows a fixed QR code image and lets the user save it to the system gallery. A long press on the
 * image checks storage permissions, and only when both write and read are already granted does it
 * decode the bundled drawable into qrCodeBitmap and open a one-item action sheet. Choosing that
 * item writes the bitmap to a timestamped PNG, registers it with MediaStore and broadcasts a media
 * scan. If a permission is missing, the request is sent and the long press stops there, so the
 * user has to long-press again after granting.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.util.BitmapUtils
import com.ixvaza.xtraditionpos.component.util.FilePathHelper
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.iosdoalog.widget.IosActionSheet

import java.io.File
import java.io.FileNotFoundException

class WeChatQRCodeActivity : RxAppCompatActivity() {
    /**
     * Set by onStoreWeChatQrcode before the sheet opens and read later by saveImageToGallery, so a
     * save always uses the most recently decoded bitmap.
     */
    private var qrCodeBitmap: Bitmap? = null

    fun setQrCodeBitmap(qrCodeBitmap: Bitmap?) {
        this.qrCodeBitmap = qrCodeBitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_we_chat_qrcode)
        bindListeners()
        setTransparentStatusBar(this)
    }

    private fun bindListeners() {
        val ivBack = findViewById<ImageView>(R.id.id_activity_we_chat_qrcode_back)
        ivBack?.setOnClickListener {

            finish()
        }
        val ivQrcode = findViewById<ImageView>(R.id.id_activity_we_chat_qrcode)
        // Returning true consumes the long press so it is not also treated as a click.
        ivQrcode?.setOnLongClickListener {
            if (checkStoragePermission()) {
                onStoreWeChatQrcode(this)
            }
            true
        }
    }

    /**
     * Below KitKat nothing changes. On KitKat only the translucent status flag is added. From
     * Lollipop the content is laid out under a fully transparent status bar.
     */
    private fun setTransparentStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                val decorView = window.decorView
                // 由应用绘制系统栏背景
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                //两个 flag 要结合使用，表示让应用主题内容占用系统状态栏的空间
                val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                decorView.systemUiVisibility = option
                window.statusBarColor = Color.TRANSPARENT
            } else {
                val window = activity.window
                val attributes = window.attributes
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                // OR-ing keeps the window's existing flags, and the attributes must be assigned
                // back to the window before the change takes effect.
                attributes.flags = attributes.flags or flagTranslucentStatus
                window.attributes = attributes
            }
        }
    }

    private fun onStoreWeChatQrcode(activity: WeChatQRCodeActivity) {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.we_chat_qrcode)
        // decodeResource returns null when the drawable cannot be decoded, and then no sheet is
        // shown.
        if (null == bitmap) {
            return
        }
        setQrCodeBitmap(bitmap)
        val data = listOf("保存图片")
        val iosActionSheet = IosActionSheet(activity, data.toTypedArray(), null)
        iosActionSheet.setTitle("是否将该二维码保存至系统相册")
                .setTitleTextSize(14.5f)
                .setLayoutAnimation(null)
                .show()
        // Touches outside the sheet do not close it, so the user must pick the item or back out
        // another way.
        iosActionSheet.setCanceledOnTouchOutside(false)
        // Any item click saves, because the list holds only one entry.
        iosActionSheet.setOnItemClickListener { _, _, _, _ ->
            iosActionSheet.dismiss()
            activity.saveImageToGallery()
        }
    }

    /**
     * Write access is requested first and read access only on a later call, with request codes 102
     * and 101. The method returns false right after a request and true only when neither
     * permission is denied.
     */
    private fun checkStoragePermission(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 102)
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 101)
        } else {
            return true
        }
        return false
    }

    /**
     * 保存图片至本地相册及媒体库
     */
    private fun saveImageToGallery() {
        // The millisecond timestamp gives each save a distinct file name.
        val shareRate = String.format("share_rate_%s.png", System.currentTimeMillis())
        val shareRatePath = FilePathHelper.getPhotoFilePath(shareRate)
        // If the bitmap cannot be written, nothing further happens and no toast is shown.
        if (BitmapUtils.saveBitmap(qrCodeBitmap, shareRatePath)) {
            try {
                // insertImage throws FileNotFoundException when the saved path cannot be opened,
                // and the catch turns that into the failure toast.
                MediaStore.Images.Media.insertImage(contentResolver, shareRatePath, shareRate, null)
                //更新系统媒体库
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(shareRatePath)))
                sendBroadcast(intent)
                ToastUtils.makeText(this, "图片保存成功", Toast.LENGTH_LONG).show()
            } catch (e: FileNotFoundException) {
                ToastUtils.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show()
            }

        }
    }
}
