/*
 * Base screen for a multi-step merchant verification flow: it draws a step indicator, hosts the
 * step's fragment and fills form fields and a photo slot from ID card scans, bank card scans, the
 * camera or the gallery. Subclasses supply the fragments, step and bound views, then
 * BaseActivity's lifecycle reaches initEvent, which shows the first fragment and calls
 * loadStepData. Every image source ends in updatePhotoBitmap, which writes the bitmap to the bound
 * photo's path, reloads it from disk and refreshes the adapter. Any failure resets the photo
 * through clearPhoto.
 */
package com.ixvaza.xtraditionpos.businessmanager.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.adapter.UploadMerchantUserPhotoAdapter
import com.ixvaza.xtraditionpos.businessmanager.callback.MerchantInfoView
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.BitmapUtils
import com.ixvaza.xtraditionpos.component.util.CameraUtils
import com.ixvaza.xtraditionpos.component.util.FilePathHelper
import com.ixvaza.xtraditionpos.uikit.widget.BottomDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import exocr.bankcard.BankManager
import exocr.bankcard.EXBankCardInfo
import exocr.cardrec.CardInfo
import exocr.cardrec.RecCardManager
import exocr.cardrec.Status
import exocr.engine.DataCallBack
import exocr.engine.EngineManager
import java.io.File

/**
 * 商户认证 父类，功能如下
 * 1 顶部流程展示
 * 2 身份证、银行卡正反面拍照加载
 * 3 四个基本信息的holder指定
 */
abstract class MerchantAuthBaseActivity : BaseActivity(), MerchantInfoView, BottomDialog.Listener {

    private var fragmentManager: FragmentManager? = null //碎片管理类
    /**
     * Set only by initIdCardCallback; it stays null until that runs, and the ID scan calls pass
     * whatever value it holds.
     */
    private var recognitionCallback: DataCallBack? = null //调用证件识别需要
    private var bankCallback: exocr.bankcard.DataCallBack? = null
    /**
     * The single photo slot that every capture writes into; it is replaced by each
     * bindPhotoAdapter call, so a capture always lands in the most recently bound slot.
     */
    private var photo: UploadMerchantUserPhoto? = null
    private var photoAdapter: UploadMerchantUserPhotoAdapter? = null
    private var nameEditText: EditText? = null
    private var idNumberEditText: EditText? = null
    private var startDateView: TextView? = null
    private var endDateView: TextView? = null
    private var bankNumberEditText: EditText? = null
    private lateinit var FRAGMENT_TAGS: Array<String> //碎片Tag数组
    private lateinit var mFragments: Array<Fragment?> //碎片数组
    /**
     * -1 means no fragment has been shown yet, so showFragment has nothing to hide on its first
     * call.
     */
    private var currentIndex = -1
    /**
     * Starts at 1, which leaves the indicator unmarked; it must be set before initEvent to have
     * any effect.
     */
    private var step = 1
    /**
     * These two codes let onActivityResult tell a camera capture from a gallery pick.
     */
    private val cameraRequestCode = 1
    private val galleryRequestCode = 2
    /**
     * Records which scanner the user last asked for ("1" ID card, "2" bank card) so a later
     * camera-permission grant can relaunch the same one; it stays empty if no scan was requested.
     */
    private var recognizeType = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_auth_merchant_base
    }

    override fun bindEditText(editText: EditText?) {
        this.bankNumberEditText = editText
    }

    override fun bindEditTextPair(nameEditText: EditText?, idNumberEditText: EditText?) {
        this.nameEditText = nameEditText
        this.idNumberEditText = idNumberEditText
    }

    override fun bindTextViewPair(startDateView: TextView?, endDateView: TextView?) {
        this.startDateView = startDateView
        this.endDateView = endDateView
    }

    override fun bindPhotoAdapter(adapter: UploadMerchantUserPhotoAdapter?, photo: UploadMerchantUserPhoto?) {
        this.photoAdapter = adapter
        this.photo = photo
    }

    /**
     * Must run before initEvent, because showFragment reads both lateinit arrays and throws if they
     * are unset.
     */
    fun setFragments(tags: Array<String>, fragments: Array<Fragment?>) {
        this.FRAGMENT_TAGS = tags
        this.mFragments = fragments
    }

    override fun initData() {
        setLeftIcon(R.drawable.icon_nav_back) //展示状态栏-菜单按钮
        setCenterTitle(R.string.text_merchant_info) //状态栏-标题
    }

    fun setStep(step: Int) {
        this.step = step
    }

    /** BaseActivity runs initViews and initListeners between initData and this. */
    override fun initEvent() {
        updateStepIndicator()
        fragmentManager = supportFragmentManager
        showFragment(0)
        loadStepData()
    }

    abstract override fun initViews()

    abstract fun loadStepData()

    abstract override fun initListeners()

    fun updateStepIndicator() {
        // The checks add up: step 2 marks the first segment, step 3 also marks the second, and
        // step 4 marks all three. Step 1 changes nothing. This runs only in initEvent, so a later
        // setStep does not redraw.
        if (step > 1) {
            val stepStepLineOne = findViewById<View>(R.id.id_activity_auth_base_step_line_one)
            stepStepLineOne?.setBackgroundColor(resources.getColor(R.color.color_f5574b))
            val stepOneNoCheck = findViewById<ImageView>(R.id.id_activity_auth_base_two_nocheck)
            stepOneNoCheck?.setVisibility(View.GONE)
            val stepOneCheck = findViewById<ImageView>(R.id.id_activity_auth_base_two_check)
            stepOneCheck?.setVisibility(View.VISIBLE)
        }
        if (step > 2) {
            val stepStepLineTwo = findViewById<View>(R.id.id_activity_auth_base_step_line_two)
            stepStepLineTwo?.setBackgroundColor(resources.getColor(R.color.color_f5574b))
            val stepTwoNoCheck = findViewById<ImageView>(R.id.id_activity_auth_base_three_nocheck)
            stepTwoNoCheck?.setVisibility(View.GONE)
            val stepTwoCheck = findViewById<ImageView>(R.id.id_activity_auth_base_three_check)
            stepTwoCheck?.setVisibility(View.VISIBLE)
        }
        if (step > 3) {
            val stepStepLineThree = findViewById<View>(R.id.id_activity_auth_base_step_line_three)
            stepStepLineThree?.setBackgroundColor(resources.getColor(R.color.color_f5574b))
            val stepThreeNoCheck = findViewById<ImageView>(R.id.id_activity_auth_base_four_nocheck)
            stepThreeNoCheck?.setVisibility(View.GONE)
            val stepThreeCheck = findViewById<ImageView>(R.id.id_activity_auth_base_four_check)
            stepThreeCheck?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * If the slot is still null after the tag lookup, the `!!` below throws, so setFragments must
     * supply a fragment or a tag already in the manager.
     */
    private fun showFragment(index: Int) {
        if (mFragments[index] == null) {
            // A null slot is filled from the manager by tag, which reuses a fragment the manager
            // already holds, for example after the activity is recreated.
            mFragments[index] = fragmentManager?.findFragmentByTag(FRAGMENT_TAGS[index])
        }
        val fragmentTransaction = fragmentManager?.beginTransaction()
        // The fragment is added only if it is neither attached nor registered under its tag, so
        // repeated calls never add a second copy.
        if (!mFragments[index]!!.isAdded) {
            if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAGS[index]) == null)
                if (fragmentTransaction != null) {
                    fragmentTransaction.add(R.id.id_activity_auth_base_frame, mFragments[index]!!, FRAGMENT_TAGS[index])
                }
        }
        // With currentIndex -1 nothing is hidden; otherwise the previous fragment is hidden rather
        // than removed and keeps its state.
        if (index != currentIndex && currentIndex != -1)
            if (fragmentTransaction != null) {
                fragmentTransaction.hide(mFragments[currentIndex]!!)
            }
        fragmentTransaction?.show(mFragments[index]!!)
        fragmentTransaction?.commitAllowingStateLoss()
        // Runs the commit right away, so isAdded is already true for the next call and the
        // fragment is attached before setUserVisibleHint and loadStepData.
        supportFragmentManager.executePendingTransactions()
        mFragments[index]?.setUserVisibleHint(true)
        currentIndex = index
    }

    /**
     * Sets up the shared ID card recognizer: no logo, card image returned with the result,
     * high-quality image scan mode. It must run before scanIdCard.
     */
    protected fun initIdCardEngine() {
        EngineManager.getInstance().initEngine(this)
        RecCardManager.getInstance().setShowLogo(false) // 是否显示logo，为false不使用logo
        RecCardManager.getInstance().setShowPhoto(true) // 是否显示图像，为false不显示证件图片
        RecCardManager.getInstance().setScanMode(RecCardManager.scanMode.IMAGEMODE_HIGH) // 扫描模式
    }

    /**
     * Sets up the shared bank card recognizer for portrait only, with auto flash and no logo or
     * photo display.
     */
    protected fun initBankCardEngine() {
        BankManager.getInstance().setView(null)
        BankManager.getInstance().showLogo(false)
        BankManager.getInstance().setShowPhoto(false)
        BankManager.getInstance().setAutoFlash(true)
        BankManager.getInstance().setRecoSupportOrientation(BankManager.supportOrientations.onlyPortrait)
    }

    override fun initIdCardCallback() {
        //身份证扫描回调
        if (recognitionCallback == null) {
            // This callback is created only here and only once. Until initIdCardCallback has run, the
            // recognize calls pass null.
            recognitionCallback = object : DataCallBack {
                override fun onCameraDenied() {}

                override fun onRecCanceled(status: Status) {}

                override fun onRecFailed(status: Status, bitmap: Bitmap?) {}

                override fun onRecParticularSuccess(status: Status, parcelable: Parcelable) {}

                override fun onRecSuccess(status: Status, cardInfo: CardInfo?) {
                    // Any status other than SCAN_SUCCESS shows the image-failure toast and leaves
                    // the fields and the photo unchanged.
                    if (status == Status.SCAN_SUCCESS) {
                        // pageType 1 fills the name and ID number fields by matching each item's
                        // keyword; items with any other keyword are skipped.
                        if (cardInfo != null && cardInfo.pageType == 1) { //身份证正面
                            for (item in cardInfo.itemArray) {
                                val editText = if (item?.KeyWord == "姓名") nameEditText else if (item?.KeyWord == "公民身份号码") idNumberEditText else null
                                editText?.setText(item?.OCRText)
                            }
                            if (cardInfo.cardImg != null) {
                                processBitmap(cardInfo.cardImg)
                            } else {
                                ToastUtils.makeText(AppContext.getContext(), "图片生成失败", Toast.LENGTH_SHORT).show()
                            }
                        } else if (cardInfo != null && cardInfo.pageType == 2) { //身份证反面
                            if (cardInfo.cardImg != null) {
                                processBitmap(cardInfo.cardImg)
                            } else {
                                ToastUtils.makeText(AppContext.getContext(), "图片生成失败", Toast.LENGTH_SHORT).show()
                            }
                            for (item in cardInfo.itemArray) {
                                if (item?.KeyWord == "有效日期") {
                                    val validDate = item!!.OCRText
                                    // The range is split on "-": "A-B" puts A in the start view
                                    // and B in the end view. Text with no dash fills only the
                                    // start view and leaves the end view as it was.
                                    val strArray = validDate.split("-")
                                    startDateView?.setText(strArray[0])
                                    if (strArray.size > 1) endDateView?.setText(strArray[1])
                                    break
                                }
                            }
                        }
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), "图片生成失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun initBankCardCallback() {
        //银行卡扫描回调
        if (bankCallback == null) {
            // Created only here and only once. Until initBankCardCallback has run, the bank recognize call
            // passes null.
            bankCallback = object : exocr.bankcard.DataCallBack {
                override fun onRecFailed(i: Int, bitmap: Bitmap?) {}
                override fun onRecCanceled(i: Int) {}
                override fun onCameraDenied() {}

                // The status argument is not checked; a null info still writes a null number to
                // the field and skips the photo.
                override fun onRecSuccess(status: Int, info: EXBankCardInfo?) {
                    bankNumberEditText?.setText(info?.strNumbers)
                    val bitmap = info?.fullImage
                    bitmap?.let { processBitmap(it) }
                }
            }
        }
    }

    /**
     * If hasCameraPermission returns false, only a toast is shown here; recognizeType is still
     * recorded for the request-code-103 grant path.
     */
    override fun scanIdCard() {
        recognizeType = "1"
        if (hasCameraPermission()) {
            RecCardManager.getInstance().recognize(recognitionCallback, this, RecCardManager.cardType.EXOCRCardTypeIDCARD)
        } else {
            ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
        }
    }

    override fun scanBankCard() {
        recognizeType = "2"
        if (hasCameraPermission()) {
            BankManager.getInstance().recognize(bankCallback, this)
        } else {
            ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Any exception while saving the scanned image resets the slot instead of reaching the
     * recognizer callback.
     */
    private fun processBitmap(bitmap: Bitmap) {
        try {
            savePhotoFile(bitmap)
        } catch (e: Exception) {
            clearPhoto()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Results other than RESULT_OK, such as a cancelled camera or picker, leave the photo slot
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                val uri = intent?.data
                // The picked image is decoded from its resolved file path, limited to 640 by 960,
                // and its orientation is fixed before it is stored under the slot's own path.
                val path = FilePathHelper.getPath(this, uri) //相册图片压缩存储
                try {
                    var bitmap = BitmapUtils.decodeFile(path, 640, 960)
                    bitmap = CameraUtils.fixOrientation(bitmap)
                    savePhotoFile(bitmap)
                } catch (e: Exception) {
                    clearPhoto()
                }
            } else if (requestCode == cameraRequestCode) { //拍照
                try {
                    // takePhoto set photo.path before launching the camera, so the capture is read
                    // back from that file, shrunk and rotated, then written back over it.
                    var bitmap = BitmapUtils.decodeFile(photo?.path, 640, 960)
                    bitmap = CameraUtils.fixOrientation(bitmap)
                    updatePhotoBitmap(bitmap)
                } catch (e: Exception) {
                    clearPhoto()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        var message = ""
        // Codes 101 and 102 behave the same: a denial, or an empty grantResults, only shows a
        // toast.
        if (requestCode == 101) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                message = "请打开存储读写权限，确保APP正常运行"
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        } else if (requestCode == 102) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                message = "请打开存储读写权限，确保APP正常运行"
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
        } else if (requestCode == 103) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant for 103 relaunches the scanner picked by recognizeType; with an empty
                // type nothing starts.
                if (recognizeType == "1") {
                    RecCardManager.getInstance().recognize(recognitionCallback, this, RecCardManager.cardType.EXOCRCardTypeIDCARD)//拉起扫描界面
                } else if (recognizeType == "2") {
                    BankManager.getInstance().recognize(bankCallback, this)//拉起扫描界面
                }
            } else {
                message = "没有摄像头权限我什么都做不了哦!"
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }

        }
    }

    override fun takePhoto() {
        if (hasCameraPermission()) {
            // Aliases "sfz" and "sff" go to the ID card scanner and "jskz" to the bank card
            // scanner; any other alias uses the system camera and saves to PHOTO_DIR with the
            // alias as its file name.
            when (photo?.alias) {
                "sfz", "sff" -> scanIdCard() //身份证识别
                "jskz" -> scanBankCard() //银行卡识别
                else -> {
                    val fileName = photo?.alias + ".jpg"
                    val mCameraFile = File(StoragePaths.PHOTO_DIR, fileName)
                    // The path is stored before the camera starts because onActivityResult reads
                    // the capture back from it.
                    photo?.path = mCameraFile.path
                    CameraUtils.takePhoto(this, StoragePaths.PHOTO_DIR, fileName, cameraRequestCode)
                }
            }
        } else {
            ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
        }
    }

    private fun savePhotoFile(bitmap: Bitmap) {
        // The path is PHOTO_DIR followed directly by the alias and ".jpg", for example alias "x"
        // gives PHOTO_DIR + "x.jpg", so scans and gallery picks overwrite any earlier image for
        // the same slot.
        photo?.path = StoragePaths.PHOTO_DIR + photo?.alias + ".jpg"
        updatePhotoBitmap(bitmap)
    }

    private fun updatePhotoBitmap(bitmap: Bitmap) {
        // If saving fails, only the path is cleared: the previously displayed bitmap stays and the
        // adapter is not notified.
        val result = BitmapUtils.saveBitmap(bitmap, photo?.path)
        if (!result) {
            photo?.path = ""
        } else {
            // The bitmap is decoded again from disk so the image shown matches the saved file.
            val image = BitmapUtils.decodeFile(File(photo?.path))
            photo?.bitmap = image
            photoAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Clears both the path and the bitmap and refreshes the adapter so the slot shows as empty.
     */
    private fun clearPhoto() {
        photo?.path = ""
        photo?.bitmap = null
        photoAdapter?.notifyDataSetChanged()
    }

    override fun pickPhoto() {
        CameraUtils.openAlbum(this, galleryRequestCode)
    }

    /**
     * A new BottomDialog is created on each call, with this activity as its listener, under the
     * tag "DF".
     */
    override fun showPhotoDialog() {
        val bottomDialog = BottomDialog()
        bottomDialog.setListener(this)
        bottomDialog.show(supportFragmentManager, "DF")
    }

}
