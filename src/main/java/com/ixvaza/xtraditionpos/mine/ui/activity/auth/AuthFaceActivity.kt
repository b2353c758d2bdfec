/*
 * Runs live face detection, saves the captured frame as a JPEG and submits it through
 * AuthPresenter. Tapping the image or the button launches LiveDetectActivity for a result when
 * camera permission is granted. The button's label doubles as state: it switches to the complete
 * text once a picture is saved, so a later tap submits instead of scanning again. onActivityResult
 * decodes the returned bytes, writes the file and submits at once, while each failed detection
 * raises failCount, and from the third failure a dialog offers manual review. The presenter calls
 * back through onSubmit and onInput, and onInput reports success and closes the screen.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import android.widget.Toast
import android.content.Intent
import android.widget.ImageView
import com.livedetect.utils.FileUtils
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.BitmapUtils
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.LogUtils
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.main.ui.DialogHelper
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.ui.activity.LiveDetectActivity
import com.ixvaza.xtraditionpos.mine.view.InputCallback
import com.ixvaza.xtraditionpos.uikit.widget.ConfirmCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import kotlinx.android.synthetic.main.activity_auth_face.*
import java.io.File
import java.lang.ref.WeakReference

class AuthFaceActivity: BaseActivity(), InputCallback {

    private val logTag = "AuthFaceActivity"

    /**
     * onActivityResult handles only results carrying this request code and ignores all others.
     */
    private val liveDetectRequestCode = 0x69

    private var presenter: AuthPresenter? = null

    /**
     * Holds the path of the saved face JPEG; an empty value means there is no picture, which
     * submitFace rejects. It is cleared after a submission and after a failed save.
     */
    private var facePicPath = ""

    override fun getLayoutId() = R.layout.activity_auth_face

    /**
     * Counts failed detections only for this activity instance; unlike the submission count kept
     * in UserStorage, it is not persisted.
     */
    private var failCount = 0

    override fun initData() {
        setCenterTitle(R.string.face_text)
        setLeftIcon(R.drawable.icon_nav_back)
        id_activity_auth_face_commit?.text = AppContext.getContext().getString(R.string.btn_face)
    }

    override fun initListeners() {
        id_activity_auth_face_img?.setOnClickListener {
            if (hasCameraPermission()) {
                openActivityForResult(LiveDetectActivity::class.java, liveDetectRequestCode)
            }
            else {
                ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
            }
        }
        id_activity_auth_face_commit?.setOnClickListener {

            // Because the button label is the only state, the decision comes from comparing it
            // with the btn_complete string.
            val status = id_activity_auth_face_commit?.text?.toString() ?: ""
            if (status == AppContext.getContext().getString(R.string.btn_complete))
                submitFace()
            else {
                if (hasCameraPermission()) {
                    openActivityForResult(LiveDetectActivity::class.java, liveDetectRequestCode)
                }
                else {
                    ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun submitFace() {
        if (EmptyUtils.isEmpty(facePicPath)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_upload_face, Toast.LENGTH_SHORT).show()
            return
        }
        presenter?.authFace(File(facePicPath))
    }

    /**
     * Clearing the path and image means the next submission needs a fresh detection. The stored
     * count is read before it is incremented: stored values 0 and 1 skip the audit, while a stored
     * 2 triggers it and becomes 3.
     */
    override fun onSubmit() {
        facePicPath = ""
        id_activity_auth_face_img?.setImageResource(R.drawable.icon_auth_face_bg)
        // Count the face submissions; from the third one on an audit is requested
        val number = UserStorage.getAuthFaceNumber()
        UserStorage.setAuthFaceNumber(number + 1)
        if (number >= 2) {
            ApiRequests.requestOcrAudit(this, FaceRetryAuditCallback)
        }
    }

    override fun initPresenter() {
        presenter = AuthPresenter(this, WeakReference<InputCallback>(this))
        lifecycle.addObserver(presenter!!)
    }

    override fun onInput(path: String) {
        ToastUtils.makeText(AppContext.getContext(), R.string.text_auth_success, Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == liveDetectRequestCode) {
            // flag stays true on the failure paths so the dialog can appear. It turns false after
            // a successful save and submit, and also when the result bundle is missing; that case
            // neither raises failCount nor shows a toast.
            var flag = true
            if (resultCode == android.app.Activity.RESULT_OK) {
                if (data != null) {
                    val extras = data.getBundleExtra("result")
                    if (extras != null) {
                        val isLivePassd = extras.getBoolean("check_pass")
                        val picbyte = extras.getByteArray("pic_result")
                        LogUtils.log(logTag," isLivePassed= $isLivePassd")
                        if (picbyte == null) {
                            failCount++
                            id_activity_auth_face_commit?.text = AppContext.getContext().getString(R.string.btn_face)
                            ToastUtils.makeText(this, "活体检测失败，请根据提示完成", Toast.LENGTH_SHORT).show()
                        }
                        else {
                            LogUtils.log(logTag," picbyte = ${picbyte.size}")
                            val faceBitmap = FileUtils.getBitmapByBytesAndScale(picbyte, 1)
                            if (faceBitmap == null) {
                                failCount++
                                id_activity_auth_face_commit?.text = AppContext.getContext().getString(R.string.btn_face)
                                ToastUtils.makeText(this, "活体图片生成失败", Toast.LENGTH_SHORT).show()
                            }
                            else {
                                // The file name carries the current time in milliseconds, so
                                // captures taken at different moments get different names.
                                facePicPath = StoragePaths.IMAGE_DIR + String.format("face_%d.jpg", System.currentTimeMillis())
                                // A failed save resets the label and path but does not raise
                                // failCount; flag stays true, so the dialog still appears if
                                // earlier failures already reached three.
                                if (!BitmapUtils.saveBitmap(faceBitmap, facePicPath)) {
                                    id_activity_auth_face_commit?.text = AppContext.getContext().getString(R.string.btn_face)
                                    facePicPath = ""
                                }
                                else {
                                    id_activity_auth_face_commit?.text = AppContext.getContext().getString(R.string.btn_complete)
                                    id_activity_auth_face_img.setImageBitmap(faceBitmap)
                                    id_activity_auth_face_img.scaleType = ImageView.ScaleType.FIT_XY
                                    // The picture is submitted right after a successful save; the
                                    // complete label lets a later tap submit the same file again.
                                    submitFace()
                                    flag = false
                                }
                            }
                        }
                    }
                    else {
                        flag = false
                    }
                }
                else {
                    failCount++
                    id_activity_auth_face_commit?.text = AppContext.getContext().getString(R.string.btn_face)
                    ToastUtils.makeText(this, "活体检测失败，请根据提示完成", Toast.LENGTH_SHORT).show()
                }
            }
            else {
                failCount++
                id_activity_auth_face_commit?.text = AppContext.getContext().getString(R.string.btn_face)
                ToastUtils.makeText(this, "活体检测失败，请根据提示完成", Toast.LENGTH_SHORT).show()
            }
            // The dialog shows once failCount reaches 3 and this result did not succeed. For
            // example, the third failed detection gives 3 and shows it, and because failCount is
            // never reset, every later failure shows it again. In the ConfirmCallback, onCancel
            // requests the audit with ManualReviewAuditCallback, and onConfirm does nothing.
            if (failCount >= 3 && flag) {
                DialogHelper.showTwoButtonDialog(this,
                        "是否进人工审核？", "确定", "取消",object : ConfirmCallback {
                    override fun onConfirm() {}

                    override fun onCancel() {
                        ApiRequests.requestOcrAudit(this@AuthFaceActivity, ManualReviewAuditCallback)
                    }
                })
            }
        }
    }
}
