/*
 * Collects what a real-name check needs: the cardholder's name, ID number, the card's validity
 * dates and three photos (front, back, and the holder with the card). Tapping a tile stores
 * scanType and opens a bottom dialog, which ends in takePhoto or pickPhoto. Photos come back
 * through recognitionCallback or onActivityResult, and each one saved to disk has its path kept in
 * a field. The recognizer can also fill in the text fields. submit checks everything in a fixed
 * order, then hands the texts and files to AuthPresenter. A successful submission arrives in
 * onAction.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import android.widget.Toast
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.BitmapUtils
import com.ixvaza.xtraditionpos.component.util.CameraUtils
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.FilePathHelper
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.view.ActionCallback
import com.ixvaza.xtraditionpos.mine.view.EmptyCallback
import com.ixvaza.xtraditionpos.uikit.widget.BottomDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import exocr.cardrec.CardInfo
import exocr.cardrec.RecCardManager
import exocr.cardrec.RecoItem
import exocr.cardrec.Status
import exocr.engine.DataCallBack
import exocr.engine.EngineManager
import kotlinx.android.synthetic.main.activity_auth_authentication.*
import java.io.File
import java.lang.ref.WeakReference

class RealAuthentication : BaseActivity(), ActionCallback, EmptyCallback, BottomDialog.Listener {

    /**
     * Holds "1", "2" or "3" for the tile last tapped. It stays null until a tile is tapped, and in
     * that state takePhoto does nothing.
     */
    var scanType: String? = null
    var positiveImagePath: String? = null //身份证正面照
    var backImagePath: String? = null // 身份证反面照
    private var holdImagePath: String? = null // 手持身份证照
    /**
     * Camera output path for the hand-held photo. It is set before the camera starts and copied
     * into holdImagePath when a camera result comes back.
     */
    private var cameraImagePath: String? = null
    private var auditStatus: String? = null
    private var presenter: AuthPresenter? = null
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Filled from OCR results and overwritten in submit from the text fields, so anything the user
     * typed after a scan is what gets sent.
     */
    var cardholderName: String? = null
    var cardholderIdCard: String? = null

    /**
     * The camera code is only ever used for the hand-held photo, so its result goes to
     * holdImagePath whatever scanType is by then.
     */
    private val cameraRequestCode = 1
    private val albumRequestCode = 2

    /**
     * Each tile records which image it fills ("1" front, "2" back, "3" hand-held) before opening
     * the chooser. takePhoto, pickPhoto's result and onActivityResult all branch on this value,
     * so it must be set first.
     */
    private val clickListener = object : SingleClickListener() {
        override fun onSingleClick(view: View?) {
            when (view?.id) {
                R.id.id_activity_auth_idcard_positive -> {
                    scanType = "1"
                    val dialog = BottomDialog()
                    dialog.setListener(this@RealAuthentication)
                    dialog.show(supportFragmentManager, "DF")
                }
                R.id.id_activity_auth_idcard_back -> {
                    scanType = "2"
                    val dialog = BottomDialog()
                    dialog.setListener(this@RealAuthentication)
                    dialog.show(supportFragmentManager, "DF")

                }
                R.id.id_activity_auth_upload_card_hold -> {
                    scanType = "3"
                    val dialog = BottomDialog()
                    dialog.setListener(this@RealAuthentication)
                    dialog.show(supportFragmentManager, "DF")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_auth_authentication
    }

    override fun initData() {
        setCenterTitle(R.string.text_real_auth)
        setLeftIcon(R.drawable.icon_nav_back)
        auditStatus = intent.getStringExtra("audit")
        initRecognizer()
        // The return value is unused here. takePhoto checks again before every capture.
        hasCameraPermission()
    }

    override fun initListeners() {
        id_activity_auth_idcard_positive?.setOnClickListener(clickListener)
        id_activity_auth_idcard_back?.setOnClickListener(clickListener)
        id_activity_auth_upload_card_hold?.setOnClickListener(clickListener)

        id_activity_auth_authentication_button?.setOnClickListener { submit() }
    }

    override fun initPresenter() {
        // The presenter gets this activity only through weak references to its two callback
        // interfaces, so it does not keep the activity alive. Registering it as a lifecycle
        // observer lets it follow this activity's lifecycle.
        presenter = AuthPresenter(this, WeakReference<ActionCallback>(this), WeakReference<EmptyCallback>(this))
        lifecycle.addObserver(presenter!!)
    }

    /**
     * Reached through the ActionCallback handed to the presenter. The screen closes right after
     * the toast, so nothing else runs after a successful submission.
     */
    override fun onAction() {
        ToastUtils.makeText(AppContext.getContext(), R.string.text_auth_success, Toast.LENGTH_SHORT).show()
        finish()
    }


    /**
     * Front and back both start the same ID-card recognizer. The page type the recognizer reports,
     * not scanType, decides which tile gets filled. If camera permission is missing, control drops
     * through to the toast at the end. Any other scanType returns without a message.
     */
    override fun takePhoto() {
        if (scanType == "1") {
            if (hasCameraPermission()) {
                RecCardManager.getInstance().recognize(recognitionCallback, this, RecCardManager.cardType.EXOCRCardTypeIDCARD)
                return
            }
        } else if (scanType == "2") {
            if (hasCameraPermission()) {
                RecCardManager.getInstance().recognize(recognitionCallback, this, RecCardManager.cardType.EXOCRCardTypeIDCARD)
                return
            }
        } else if (scanType == "3") {
            if (hasCameraPermission()) {
                val fileName = String.format("sc_%d.jpg", System.currentTimeMillis())
                val cameraImg = File(StoragePaths.PHOTO_DIR, fileName)
                // The path is stored before the camera launches because the cameraRequestCode
                // branch decodes the photo from it; a cancelled capture keeps the earlier photo.
                cameraImagePath = cameraImg.path
                CameraUtils.takePhoto(this, StoragePaths.PHOTO_DIR, fileName, cameraRequestCode)
                return
            }
        } else {
            return
        }
        ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
    }

    /**
     * Every tile uses the same album request code. onActivityResult relies on scanType to decide
     * which image the chosen picture replaces.
     */
    override fun pickPhoto() {
        //打开相册
        CameraUtils.openAlbum(this, albumRequestCode)
    }

    /**
     * The engine is initialised before any recognize call in takePhoto can run.
     */
    private fun initRecognizer() {
        EngineManager.getInstance().initEngine(this)
        RecCardManager.getInstance().setShowLogo(false)
        RecCardManager.getInstance().setShowPhoto(false)
        RecCardManager.getInstance().setScanMode(RecCardManager.scanMode.IMAGEMODE_HIGH);
    }

    /**
     * 提交
     */
    fun submit() {
        // Every value is re-read from the text fields here, so OCR values and manual edits are
        // handled the same way.
        cardholderName = id_activity_auth_cardholder_name?.text.toString()
        cardholderIdCard = id_activity_auth_cardholder_idcard?.text.toString()
        startTime = id_activity_auth_cardholder_start_time?.text.toString()
        endTime = id_activity_auth_cardholder_end_time?.text.toString()
        // The checks run in order: name, ID number, start date, end date, then the three images.
        // Only the first failure is shown, and then the method returns.
        if (TextUtils.isEmpty(cardholderName)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_real_name, Toast.LENGTH_SHORT).show()
            return
        } else if (TextUtils.isEmpty(cardholderIdCard)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_id_card, Toast.LENGTH_SHORT).show()
            return
        } else if (EmptyUtils.validateIdCard(cardholderIdCard) != 0) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_correct_idcard, Toast.LENGTH_SHORT).show()
            return
        }  else if (TextUtils.isEmpty(startTime)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_time_start, Toast.LENGTH_SHORT).show()
            return
        }
        // A date must parse as an Int and print back with exactly 8 digits. For example,
        // "20150301" gives 20150301 and passes. "2015-03-01" throws NumberFormatException and
        // shows the format toast.
        try {
            val time = startTime!!.toInt()
            if (time.toString().length != 8) {
                ToastUtils.makeText(AppContext.getContext(), "时间格式不正确", Toast.LENGTH_SHORT).show()
                return
            }
        }catch (e:Exception){
            ToastUtils.makeText(AppContext.getContext(), "时间格式不正确", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_time_end, Toast.LENGTH_SHORT).show()
            return
        } else{
            // The end date follows the same 8-digit rule. The one exception is the literal "长期",
            // which fails to parse but is then accepted in place of a date.
            try {
                val time = endTime!!.toInt()
                if (time.toString().length != 8) {
                    ToastUtils.makeText(AppContext.getContext(), "时间格式不正确", Toast.LENGTH_SHORT).show()
                    return
                }
            }catch (e:Exception){
            if ("长期" != endTime) {
                ToastUtils.makeText(AppContext.getContext(), "时间格式不正确", Toast.LENGTH_SHORT).show()
                return
            } }
        }

        if (EmptyUtils.isEmpty(positiveImagePath)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_upload_positive_idcard, Toast.LENGTH_SHORT).show()
            return
        } else if (EmptyUtils.isEmpty(backImagePath)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_upload_opposite_idcard, Toast.LENGTH_SHORT).show()
            return
        } else if (EmptyUtils.isEmpty(holdImagePath)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_upload_hold_idcard, Toast.LENGTH_SHORT).show()
            return
        }

        // The files go to submitRealName in this order: front, back, hand-held.
        val files = ArrayList<File>()
        // 正面照
        files.add(File(positiveImagePath!!))
        // 反面照
        files.add(File(backImagePath!!))
        // 手持身份证照
        files.add(File(holdImagePath!!))

        this.presenter?.submitRealName(cardholderName, cardholderIdCard,startTime,endTime, files)


    }

    /**
     * 意图返回
     * @param requestCode 请求code
     * @param resultCode 返回code
     * @param data 数据对象
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled camera or album result keeps every path and tile exactly as it was.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == albumRequestCode) {
            if (scanType == "1") {
                val uri = data?.data
                // The album image is re-encoded into a new timestamped file in PHOTO_DIR, using
                // the "sz_", "sf_" or "sc_" prefix that matches its tile. The tile then shows the
                // saved copy read back from disk, not the original.
                val fileName = String.format("sz_%d.jpg", System.currentTimeMillis())
                positiveImagePath = StoragePaths.PHOTO_DIR + fileName
                if (!BitmapUtils.saveBitmap(BitmapUtils.decodeFile(FilePathHelper.getPath(this, uri),640,960), positiveImagePath))  {
                    // If the save fails, the path is reset to an empty string rather than left
                    // pointing at a file that was never written, and the tile keeps its old
                    // picture.
                    positiveImagePath = ""
                    return
                }
                val displayBitmap = BitmapUtils.decodeFile(File(positiveImagePath!!))
                id_activity_auth_idcard_positive?.setImageBitmap(displayBitmap)
                id_activity_auth_idcard_positive?.scaleType = ImageView.ScaleType.FIT_XY

            } else if (scanType == "2") {
                val uri = data?.data
                val fileName = String.format("sf_%d.jpg", System.currentTimeMillis())
                backImagePath = StoragePaths.PHOTO_DIR + fileName
                if (!BitmapUtils.saveBitmap(BitmapUtils.decodeFile(FilePathHelper.getPath(this, uri),640,960), backImagePath)){
                    backImagePath = ""
                    return
                }
                val displayBitmap = BitmapUtils.decodeFile(File(backImagePath!!))
                id_activity_auth_idcard_back?.setImageBitmap(displayBitmap)
                id_activity_auth_idcard_back?.scaleType = ImageView.ScaleType.FIT_XY
            } else if (scanType == "3") {
                val uri = data?.data
                val fileName = String.format("sc_%d.jpg", System.currentTimeMillis())
                holdImagePath = StoragePaths.PHOTO_DIR + fileName
                if (!BitmapUtils.saveBitmap(BitmapUtils.decodeFile(FilePathHelper.getPath(this, uri),640,960), holdImagePath)) {
                    holdImagePath = ""
                    return
                }
                val displayBitmap = BitmapUtils.decodeFile(File(holdImagePath!!))
                id_activity_auth_upload_card_hold?.setImageBitmap(displayBitmap)
                id_activity_auth_upload_card_hold?.scaleType = ImageView.ScaleType.FIT_XY
            }
        }else if(requestCode == cameraRequestCode){
            // The camera file is decoded, turned upright with fixOrientation and written back over
            // the same path. Any failure along the way, including an exception, clears
            // holdImagePath.
            holdImagePath = cameraImagePath
            try {
                if (!BitmapUtils.saveBitmap(CameraUtils.fixOrientation(BitmapUtils.decodeFile(holdImagePath,640,960)), holdImagePath)){
                    holdImagePath = ""
                    return
                }
                val displayBitmap = BitmapUtils.decodeFile(File(holdImagePath!!))
                id_activity_auth_upload_card_hold?.setImageBitmap(displayBitmap)
                id_activity_auth_upload_card_hold?.scaleType = ImageView.ScaleType.FIT_XY
            }catch (e:Exception){
                holdImagePath = ""
            }
        }
    }

    private val recognitionCallback = object : DataCallBack {

        // Only SCAN_SUCCESS is handled. pageType 1 is the front and pageType 2 the back,
        // regardless of which tile started the scan.
        override fun onRecSuccess(status: Status, info: CardInfo?) {
            //识别成功，根据实际需要获取对应的识别字段信息和图片信息
            if (status === Status.SCAN_SUCCESS) {
                // The name and ID number are taken from the items whose keywords match and are
                // written into the text fields. If there is no card image, the method returns
                // after that, without changing the front photo.
                if (info != null && info.pageType == 1) {//身份证正面
                    for (item in info.itemArray) {
                        if (item?.KeyWord == "姓名") {
                            cardholderName = item.OCRText
                            continue
                        } else if (item?.KeyWord == "公民身份号码") {
                            cardholderIdCard = item.OCRText
                        }
                    }
                    findViewById<EditText>(R.id.id_activity_auth_cardholder_name)?.setText(cardholderName)
                    findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard)?.setText(cardholderIdCard)
                    val cardImg = info.cardImg ?: return
                    val fileName = String.format("sz_%d.jpg", System.currentTimeMillis())
                    positiveImagePath = StoragePaths.PHOTO_DIR + fileName
                    // The recognizer's bitmap is saved as-is, without the album path's
                    // re-encoding. On success it is shown directly, not read back from the file.
                    if (!BitmapUtils.saveBitmap(cardImg, positiveImagePath)) {
                        positiveImagePath = ""
                    } else
                        id_activity_auth_idcard_positive?.setImageBitmap(cardImg)
                } else if (info != null && info.pageType == 2) {//身份证反面
                    val cardImg = info.cardImg
                    if (cardImg != null) {
                        val fileName = String.format("sf_%d.jpg", System.currentTimeMillis())
                        backImagePath = StoragePaths.PHOTO_DIR + fileName
                        if (!BitmapUtils.saveBitmap(cardImg, backImagePath))
                            backImagePath = ""
                        else
                            id_activity_auth_idcard_back?.setImageBitmap(cardImg)
                    }
                    for (item in info.itemArray) {
                        if (item?.KeyWord == "有效日期") {
                            // The validity text is split at "-". For example, "20150301-20350301"
                            // fills the start field with "20150301" and the end field with
                            // "20350301". Text without a hyphen fills only the start field. Only
                            // the first matching item is used.
                            val time = item.OCRText.split("-")
                            id_activity_auth_cardholder_start_time?.setText(time[0])
                            if (time.size>1){
                                id_activity_auth_cardholder_end_time?.setText(time[1])
                            }
                            break
                        }
                    }
                }
            }
        }

        override fun onRecFailed(status: Status, bitmap: Bitmap?) {
        }

        override fun onRecCanceled(status: Status) {
        }

        override fun onCameraDenied() {
        }

        override fun onRecParticularSuccess(status: Status, parcelable: Parcelable) {

        }
    }

}
