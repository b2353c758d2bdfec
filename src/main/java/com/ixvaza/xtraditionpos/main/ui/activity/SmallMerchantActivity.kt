/*
 * Collects a small-merchant application: cardholder name, phone, ID number, ID validity dates, a
 * business region and up to five photos. On start it prefills fields from requestLegalInfo and
 * sets up the OCR engine. Tapping any of the five image views stores a slot code in imageType and
 * opens a BottomDialog; its takePhoto or pickPhoto callback then fills that slot, via
 * RecCardManager recognition (recCallBack) for the ID card slots, or via the camera or album
 * (onActivityResult, saveAndShowImage) for the shop slots. submitAuth validates the fields in a
 * fixed order, gathers the photo files that exist and hands everything to AuthPresenter, and
 * onSmallMicroMerOne moves on to SmallMerchantTwoActivity.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.widget.Toast
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.BitmapUtils
import com.ixvaza.xtraditionpos.component.util.CameraUtils
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.FilePathHelper
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.main.view.SmallMicroMerInfoCallback
import com.ixvaza.xtraditionpos.main.view.SmallMicroMerOneCallback
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SmallMicroMerOneBean
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SmallMicroMerInfoBean
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SmallMicroMerOneResult
import com.ixvaza.xtraditionpos.uikit.widget.BottomDialog
import com.ixvaza.xtraditionpos.uikit.widget.CityPickerDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.bean.CityBean
import exocr.cardrec.CardInfo
import exocr.cardrec.RecCardManager
import exocr.cardrec.RecoItem
import exocr.cardrec.Status
import exocr.engine.DataCallBack
import exocr.engine.EngineManager
import java.io.File
import java.lang.ref.WeakReference

/***
 * 创建一个微小商户
 */
class SmallMerchantActivity : BaseActivity(), SmallMicroMerOneCallback, BottomDialog.Listener {


    // 在获取图片的时候, 是获取哪个图片
    private var imageType: String? = null
    /**
     * Paths of the saved front and back ID images, set by recCallBack or by the album branch of
     * onActivityResult; a failed save resets them to an empty string, which makes submitAuth leave
     * that image out.
     */
    private var idCardFrontPath: String? = null
    private var idCardBackPath: String? = null

    /**
     * Paths of the three shop photos. takePhoto sets one before the camera opens and
     * saveAndShowImage sets one before saving an album image; a failed save or an exception resets
     * the active one to empty.
     */
    private var shopDoorPath: String? = null
    private var shopCashierPath: String? = null
    private var shopPhotoPath: String? = null

    /**
     * Created in initPresenter and registered as a lifecycle observer; submitAuth reaches it with
     * ?. so nothing is sent while it is null.
     */
    private var authPresenter: AuthPresenter? = null

    /**
     * Request values. cardholderName and idCardNo are also written by OCR, but submitAuth
     * overwrites name, ID number, phone and both validity dates from the views just before
     * validating, so the text on screen is what gets sent.
     */
    private var cardholderName: String? = null
    private var phone: String? = null
    private var idCardNo: String? = null
    /**
     * Region codes come only from the CityPickerDialog selection in showRegionPicker; submitAuth
     * insists on a non-empty provinceCode and passes the city and county codes on as they are.
     */
    private var provinceCode: String? = null
    private var cityCode: String? = null
    private var countyCode: String? = null
    /**
     * addressName and addressCodes hold the three region levels joined with commas, e.g. names
     * "P,C,D" and the matching codes in the same order.
     */
    private var addressName: String? = null
    private var addressCodes: String? = null
    private var validStart: String? = null  //有效日期开始日期
    private var validEnd: String? = null    // 有效日期结束日期


    // 从相机启动的requestCode
    private val REQUEST_CAPTURE = 1
    // 从相册启动的requestCode
    private val REQUEST_PICK = 2

    override fun getLayoutId(): Int {
        return R.layout.activity_small_merchant
    }

    /**
     * Title and back icon are set first; initOcrEngine then both starts the prefill request and
     * prepares the recognizer.
     */
    override fun initViews() {
        //1 初始化title
        setCenterTitle("身份认证")

        //2 设置返回按钮
        setLeftIcon(R.drawable.icon_nav_back)
        //3初始化OCR
        initOcrEngine()
    }

    /**
     * The five image views share clickListener, which tells them apart by view id; the submit
     * button and the address text each get their own listener.
     */
    override fun initListeners() {

        // 图片的点击事件
        this.findViewById<ImageView>(R.id.id_activity_small_merchant_idcard_positive)?.setOnClickListener(clickListener)
        this.findViewById<ImageView>(R.id.id_activity_small_merchant_idcard_back)?.setOnClickListener(clickListener)
        // 提交按钮
        this.findViewById<Button>(R.id.id_activity_small_merchant_entication_button)?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        submitAuth()
                    }
                }
        )
        // 经营地址的点击事件
        this.findViewById<TextView>(R.id.id_activity_small_merchant_business_address)?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        showRegionPicker()
                    }
                }
        )

        //商户图片点击事件
        this.findViewById<ImageView>(R.id.id_activity_small_merchant_shop_door)?.setOnClickListener(clickListener)
        this.findViewById<ImageView>(R.id.id_activity_small_merchant_shop_cashier)?.setOnClickListener(clickListener)
        this.findViewById<ImageView>(R.id.id_activity_small_merchant_shop_photo)?.setOnClickListener(clickListener)
    }

    override fun initPresenter() {
        // The presenter receives the activity both directly and wrapped in a WeakReference; adding
        // it as an observer ties it to this activity's lifecycle.
        authPresenter = AuthPresenter(this, WeakReference(this))
        lifecycle.addObserver(authPresenter!!)
    }

    /**
     * Maps each image view to a slot code: "1" ID front, "2" ID back, "3" shop_door, "4"
     * shop_cashier, "5" shop_photo. The same codes drive takePhoto, onActivityResult and
     * saveAndShowImage, so a new slot must be added in all four places.
     */
    private val clickListener = object : SingleClickListener() {
        override fun onSingleClick(v: View?) {
            when (v?.id) {
            // 点击的是那个图片获取到那个图片
                R.id.id_activity_small_merchant_idcard_positive -> {
                    // imageType must be set before the dialog shows, because the dialog's later
                    // takePhoto or pickPhoto call and the eventual activity result have no other
                    // way to know which view was tapped.
                    imageType = "1"
                    // A fresh BottomDialog is created on every tap and shown under the same tag
                    // "DF", with this activity as its listener.
                    val dialog = BottomDialog()
                    dialog.setListener(this@SmallMerchantActivity)
                    dialog.show(supportFragmentManager, "DF")
                }
                R.id.id_activity_small_merchant_idcard_back -> {
                    imageType = "2"
                    val dialog = BottomDialog()
                    dialog.setListener(this@SmallMerchantActivity)
                    dialog.show(supportFragmentManager, "DF")
                }

                R.id.id_activity_small_merchant_shop_door -> {
                    imageType = "3"
                    val dialog = BottomDialog()
                    dialog.setListener(this@SmallMerchantActivity)
                    dialog.show(supportFragmentManager, "DF")
                }

                R.id.id_activity_small_merchant_shop_cashier -> {
                    imageType = "4"
                    val dialog = BottomDialog()
                    dialog.setListener(this@SmallMerchantActivity)
                    dialog.show(supportFragmentManager, "DF")
                }

                R.id.id_activity_small_merchant_shop_photo -> {
                    imageType = "5"
                    val dialog = BottomDialog()
                    dialog.setListener(this@SmallMerchantActivity)
                    dialog.show(supportFragmentManager, "DF")
                }
            }
        }
    }


    // SmallMicroMerOneCallback 实现的方法
    override fun  onSmallMicroMerOne(bean : SmallMicroMerOneResult){
        // The values passed on are the ones submitAuth last read from the views, plus reportNo
        // from the server result; finishing right after openActivity takes this form off the back
        // stack, so Back from the next screen does not return here.
        val bundle = Bundle()
        bundle.putString("signName", cardholderName)
        bundle.putString("signMobileNo", phone)
        bundle.putString("signCertNo", idCardNo)
        bundle.putString("reportNo", bean.reportNo)
        openActivity(SmallMerchantTwoActivity::class.java, bundle)
        this@SmallMerchantActivity.finish()
    }


    /**
     * requestLegalInfo is started before the engine setup, and the setup below does not depend on
     * its answer.
     */
    private fun initOcrEngine() {
        // 获取一次当前的状态信息
        ApiRequests.requestLegalInfo(this, object : SmallMicroMerInfoCallback {
            override fun onEmpty() {
                // An empty answer closes the screen, so the form stays open only when there is
                // merchant info to show.
                this@SmallMerchantActivity.finish()
            }

            // Phone, name and ID number are written unconditionally, while the two date fields are
            // set only when the bean carries a value, so they otherwise keep whatever they already
            // hold.
            override fun onSmallMicroMerInfo(bean: SmallMicroMerInfoBean) {
                // 成功了刷新数据
                this@SmallMerchantActivity.findViewById<TextView>(R.id.id_activity_small_merchant_cardholder_phone)?.text = bean.signMobileNo
                this@SmallMerchantActivity.findViewById<TextView>(R.id.id_activity_small_merchant_cardholder_name)?.text = bean?.signName

                this@SmallMerchantActivity.findViewById<TextView>(R.id.id_activity_small_merchant_cardholder_idcard)?.text = bean?.signCertNo
                if (bean?.settleIdEffective != null) {
                    this@SmallMerchantActivity.findViewById<EditText>(R.id.id_activity_small_merchant_cardholder_start)?.setText(bean?.settleIdEffective)
                }

                if (bean?.certNoExpired != null) {
                    this@SmallMerchantActivity.findViewById<EditText>(R.id.id_activity_small_merchant_cardholder_idcard_end)?.setText(bean?.certNoExpired)
                }
            }
        })
        // The OCR engine must be set up before recognize() is called in takePhoto.
        EngineManager.getInstance().initEngine(this)
        //强制关闭logo
        RecCardManager.getInstance().isShowLogo = false
        // 证件图片
        RecCardManager.getInstance().isShowPhoto = false

        // 默认是高质量的图片
        RecCardManager.getInstance().setScanMode(RecCardManager.scanMode.IMAGEMODE_HIGH)
    }

    /***
     * 获取省市区对应的数据
     * */
    private fun showRegionPicker() {
        // The picker opens only after requestSubAreaList answers; its province items are read from
        // ConfigStorage.getZfbCityList(), not from the response object passed to onResult.
        ApiRequests.requestSubAreaList(this, object : ResultCallback {
            override fun onResult(response: Any?) {
                CityPickerDialog(this@SmallMerchantActivity, resources.getString(R.string.text_choice_region))
                        .setOnSelectListener(object : CityPickerDialog.OnCitySelectedListener {
                            override fun onCitySelected(province: CityBean?, city: CityBean?, district: CityBean?) {

                                // Names and codes are comma-joined for addressName and
                                // addressCodes, while the label text below joins the names with no
                                // separator; only the three separate codes reach the request.
                                setAddressName("${province?.name},${city?.name},${district?.name}")
                                setAddressCodes("${province?.code},${city?.code},${district?.code}")
                                setProvinceCode(province?.code)
                                setCityCode(city?.code)
                                setCountyCode(district?.code)
                                this@SmallMerchantActivity.findViewById<TextView>(R.id.id_activity_small_merchant_business_address)?.text =
                                        "${province?.name}${city?.name}${district?.name}"
                            }
                        }).setProvinceItems(ConfigStorage.getZfbCityList()).show()
            }
        })
    }



    /***
     * 实现了 BottomDialog的Listener
     * */
    override fun takePhoto() {
        // 判断是否有权限
        when (imageType) {
            "1" -> {
                // Slots "1" and "2" start the same ID card recognition; which side was actually
                // scanned is decided in recCallBack from cardinfo.pageType, not from imageType.
                // These results come back through recCallBack, not onActivityResult.
                if (hasCameraPermission()) {
                    RecCardManager.getInstance().recognize(
                            recCallBack,
                            this,
                            RecCardManager.cardType.EXOCRCardTypeIDCARD//证件类型
                    )
                } else ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
            }
            "2" -> {
                if (hasCameraPermission()) {
                    RecCardManager.getInstance().recognize(
                            recCallBack,
                            this,
                            RecCardManager.cardType.EXOCRCardTypeIDCARD//证件类型
                    )
                } else ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()

            }

            "3" -> {
                // The slot's path is stored before the camera starts because the REQUEST_CAPTURE
                // branch of onActivityResult reads it back with !!; CameraUtils is given the same
                // directory and file name.
                if (hasCameraPermission()) {
                    val photoName = "3.jpg"
                    this@SmallMerchantActivity.shopDoorPath = File(StoragePaths.PHOTO_DIR, photoName).path
                    CameraUtils.takePhoto(this, StoragePaths.PHOTO_DIR, photoName, REQUEST_CAPTURE)
                } else ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()

            }

            "4" -> {
                if (hasCameraPermission()) {
                    // Each shop slot has one fixed file name ("3.jpg", "6.jpg", "5.jpg" for slots
                    // 3, 4, 5), the same ones saveAndShowImage uses, so a camera photo and an
                    // album photo for one slot write the same file.
                    val photoName = "6.jpg"
                    this@SmallMerchantActivity.shopCashierPath = File(StoragePaths.PHOTO_DIR, photoName).path
                    CameraUtils.takePhoto(this, StoragePaths.PHOTO_DIR, photoName, REQUEST_CAPTURE)
                } else ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
            }
            "5" -> {
                if (hasCameraPermission()) {
                    val photoName = "5.jpg"
                    this@SmallMerchantActivity.shopPhotoPath = File(StoragePaths.PHOTO_DIR, photoName).path
                    CameraUtils.takePhoto(this, StoragePaths.PHOTO_DIR, photoName, REQUEST_CAPTURE)
                } else ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()

            }
        }
    }

    override fun pickPhoto() {
        // Album picking does not branch on the slot; onActivityResult reads imageType when the
        // pick returns to decide where the image goes.
        CameraUtils.openAlbum(this, REQUEST_PICK)
    }

    // 处理图片选择
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The private codes are REQUEST_CAPTURE = 1 and REQUEST_PICK = 2; any other request code
        // passes both branches below with only the base call made.
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or capture changes nothing here. A shop path set in takePhoto keeps
        // its value.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_PICK) {
            // 来源是从相册选择
            if (imageType == "1") {
                // For the ID front, the picked URI is resolved to a file path, decoded through
                // BitmapUtils.decodeFile with the bounds 640 and 960, and written to a new
                // timestamped file such as sz_<millis>.jpg; the view then shows that saved copy,
                // stretched with FIT_XY.
                val selectedImageUri = data?.data
                this@SmallMerchantActivity.idCardFrontPath =
                        StoragePaths.PHOTO_DIR + String.format("sz_%d.jpg", System.currentTimeMillis())
                // 压缩路径
                if (BitmapUtils.saveBitmap(
                                BitmapUtils.decodeFile(
                                        FilePathHelper.getPath(this@SmallMerchantActivity, selectedImageUri),
                                        640,
                                        960
                                ),
                                this@SmallMerchantActivity.idCardFrontPath
                        )
                ) {
                    // 就显示压缩后的图片
                    val bitmap = BitmapUtils.decodeFile(File(this@SmallMerchantActivity.idCardFrontPath))
                    this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_idcard_positive)?.setImageBitmap(
                            bitmap
                    )
                    this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_idcard_positive)?.setScaleType(
                            ImageView.ScaleType.FIT_XY
                    )
                } else {
                    // An empty path is dropped by the filter in submitAuth, so a failed save sends
                    // no front image.
                    this@SmallMerchantActivity.idCardFrontPath = ""
                }
            } else if (imageType == "2") {
                val selectedImageUri = data?.data
                // Same steps as the front side, using the sf_ prefix, the back path and the back
                // image view.
                this@SmallMerchantActivity.idCardBackPath = StoragePaths.PHOTO_DIR + String.format("sf_%d.jpg", System.currentTimeMillis())
                // 压缩路径
                if (BitmapUtils.saveBitmap(
                                BitmapUtils.decodeFile(
                                        FilePathHelper.getPath(this@SmallMerchantActivity, selectedImageUri),
                                        640,
                                        960
                                ),
                                this@SmallMerchantActivity.idCardBackPath
                        )
                ) {
                    val bitmap = BitmapUtils.decodeFile(File(this@SmallMerchantActivity.idCardBackPath))
                    this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_idcard_back)?.setImageBitmap(bitmap)
                    this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_idcard_back)?.setScaleType(
                            ImageView.ScaleType.FIT_XY
                    )
                } else {
                    this@SmallMerchantActivity.idCardBackPath = ""
                }
            } else if (imageType == "3") {
                val selectedImageUri = data?.data
                // Shop slots picked from the album go through saveAndShowImage, which chooses the
                // fixed target file for the slot.
                this@SmallMerchantActivity.saveAndShowImage("3", FilePathHelper.getPath(this@SmallMerchantActivity, selectedImageUri))

            } else if (imageType == "4") {
                val selectedImageUri = data?.data
                this@SmallMerchantActivity.saveAndShowImage("4", FilePathHelper.getPath(this@SmallMerchantActivity, selectedImageUri))

            } else if (imageType == "5") {
                val selectedImageUri = data?.data
                this@SmallMerchantActivity.saveAndShowImage("5", FilePathHelper.getPath(this@SmallMerchantActivity, selectedImageUri))
            }
        } else if (requestCode == REQUEST_CAPTURE) {
            // 来源是从相机拍照
            var imgPath = ""
            // Reads back the path takePhoto stored for this slot; the captured file is then
            // decoded with the 640 and 960 bounds and saved over itself at the same path.
            if (imageType == "3") {
                imgPath = this@SmallMerchantActivity.shopDoorPath!!
            } else if (imageType == "4") {
                imgPath = this@SmallMerchantActivity.shopCashierPath!!
            } else if (imageType == "5") {
                imgPath = this@SmallMerchantActivity.shopPhotoPath!!
            }

            try {
                // The view is reloaded from the rewritten file rather than from the decoded
                // bitmap, so it shows exactly what will be uploaded.
                if (BitmapUtils.saveBitmap(BitmapUtils.decodeFile(imgPath, 640, 960), imgPath)) {
                    // 显示图片
                    when (imageType) {
                        "3" -> {
                            val bitmap = BitmapUtils.decodeFile(File(this@SmallMerchantActivity.shopDoorPath!!))
                            this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_shop_door)
                                    ?.setImageBitmap(bitmap)
                        }

                        "4" -> {
                            val bitmap = BitmapUtils.decodeFile(File(this@SmallMerchantActivity.shopCashierPath!!))
                            this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_shop_cashier)
                                    ?.setImageBitmap(bitmap)
                        }

                        "5" -> {
                            val bitmap = BitmapUtils.decodeFile(File(this@SmallMerchantActivity.shopPhotoPath!!))
                            this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_shop_photo)
                                    ?.setImageBitmap(bitmap)
                        }
                    }
                } else {
                    // A failed save clears only the active slot's path, leaving the other shop
                    // photos in place.
                    when (imageType) {
                        "3" -> this@SmallMerchantActivity.shopDoorPath = ""

                        "4" -> this@SmallMerchantActivity.shopCashierPath = ""

                        "5" -> this@SmallMerchantActivity.shopPhotoPath = ""
                    }
                }
            } catch (e: Exception) {
                // An exception while decoding, saving or showing the image clears the active
                // slot's path the same way and is not passed on.
                when (imageType) {
                    "3" -> this@SmallMerchantActivity.shopDoorPath = ""

                    "4" -> this@SmallMerchantActivity.shopCashierPath = ""

                    "5" -> this@SmallMerchantActivity.shopPhotoPath = ""
                }
            }

        }
    }

    /***
     * 保存并且显示图像到本地
     * @param type String 在哪就要显示哪个图片数据
     * @param filePath String
     * */
    fun saveAndShowImage(type: String?, filePath: String?) {

        // The target file is fixed per slot, so each new image for a slot replaces the previous
        // file; an unmatched type leaves imgPath empty.
        var imgPath = ""
        when (type) {
            "3" -> {
                shopDoorPath = StoragePaths.PHOTO_DIR + "3.jpg"
                imgPath = shopDoorPath.toString()
            }

            "4" -> {
                shopCashierPath = StoragePaths.PHOTO_DIR + "6.jpg"
                imgPath = shopCashierPath.toString()
            }

            "5" -> {
                shopPhotoPath = StoragePaths.PHOTO_DIR + "5.jpg"
                imgPath = shopPhotoPath.toString()
            }
        }

        try {
            // filePath is the album source; the bitmap decoded from it with the 640 and 960 bounds
            // is written to imgPath, and the view is reloaded from the written file.
            if (BitmapUtils.saveBitmap(BitmapUtils.decodeFile(filePath, 640, 960), imgPath)) {
                // 显示图片
                when (type) {
                    "3" -> {
                        val bitmap = BitmapUtils.decodeFile(File(shopDoorPath!!))
                        this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_shop_door)
                                ?.setImageBitmap(bitmap)
                    }

                    "4" -> {
                        val bitmap = BitmapUtils.decodeFile(File(shopCashierPath!!))
                        this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_shop_cashier)
                                ?.setImageBitmap(bitmap)
                    }

                    "5" -> {
                        val bitmap = BitmapUtils.decodeFile(File(shopPhotoPath!!))
                        this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_shop_photo)
                                ?.setImageBitmap(bitmap)
                    }
                }
            } else {
                // On a failed save the slot path is cleared, so submitAuth attaches nothing for
                // this slot.
                when (type) {
                    "3" -> shopDoorPath = ""

                    "4" -> shopCashierPath = ""

                    "5" -> shopPhotoPath = ""

                }
            }
        } catch (e: Exception) {
            // An exception during decode, save or display clears the slot path as well and is
            // swallowed here.
            when (type) {
                "3" -> shopDoorPath = ""

                "4" -> shopCashierPath = ""

                "5" -> shopPhotoPath = ""
            }
        }
    }


    /**
     * 获取信息
     */
    private val recCallBack = object : DataCallBack {
        // Only Status.SCAN_SUCCESS with a non-null cardinfo does anything: pageType 1 takes the
        // front branch, 2 the back branch, and any other value changes nothing.
        override fun onRecSuccess(status: Status, cardinfo: CardInfo?) {

            if (status == Status.SCAN_SUCCESS) {
                if (cardinfo!=null&&cardinfo.pageType == 1) {
                    // 身份证正面
                    for (item: RecoItem in cardinfo.itemArray) {
                        // Items are matched by exact keyword text; if a keyword occurs more than
                        // once, the last match wins.
                        if (item.KeyWord == "姓名") {
                            this@SmallMerchantActivity.setCardholderName(item.OCRText)
                        } else if (item.KeyWord == "公民身份号码") {
                            this@SmallMerchantActivity.setIdCardNo(item.OCRText)
                        }
                    }

                    // The views are filled from the stored fields, so a name or ID number not
                    // found in this scan keeps its earlier value.
                    this@SmallMerchantActivity.findViewById<TextView>(R.id.id_activity_small_merchant_cardholder_name)?.setText(this@SmallMerchantActivity.getCardholderName())
                    this@SmallMerchantActivity.findViewById<TextView>(R.id.id_activity_small_merchant_cardholder_idcard)?.setText(this@SmallMerchantActivity.getIdCardNo())

                    // The card image is shown only after it has been saved under a new timestamped
                    // sz_ name; a failed save clears the front path instead.
                    if (cardinfo.cardImg != null) {
                        val photoName = String.format("sz_%d.jpg", System.currentTimeMillis())
                        this@SmallMerchantActivity.setIdCardFrontPath(StoragePaths.PHOTO_DIR + photoName)
                        if (!BitmapUtils.saveBitmap(cardinfo.cardImg, this@SmallMerchantActivity.getIdCardFrontPath())) {
                            this@SmallMerchantActivity.setIdCardFrontPath("")
                        } else this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_idcard_positive)?.setImageBitmap(cardinfo.cardImg)
                    }
                } else if (cardinfo!=null&&cardinfo.pageType == 2) {
                    // 身份证背面
                    if (cardinfo.cardImg != null) {
                        // The back image follows the same save-then-show rule with an sf_ name and
                        // clears the back path on failure.
                        val photoName = String.format("sf_%d.jpg", System.currentTimeMillis())
                        this@SmallMerchantActivity.setIdCardBackPath(StoragePaths.PHOTO_DIR + photoName)
                        if (!BitmapUtils.saveBitmap(cardinfo.cardImg, this@SmallMerchantActivity.getIdCardBackPath())) {
                            this@SmallMerchantActivity.setIdCardBackPath("")
                        } else this@SmallMerchantActivity.findViewById<ImageView>(R.id.id_activity_small_merchant_idcard_back)?.setImageBitmap(cardinfo.cardImg)
                    }
                    // Only the first 有效日期 item is used, because of the break. Its text is split on
                    // "-": "A-B" puts A in the start field and B in the end field, while text with
                    // no dash fills only the start field.
                    for (item: RecoItem in cardinfo.itemArray) {
                        if (item.KeyWord == "有效日期") {
                            val rawDate = item.OCRText
                            val datas = rawDate.split("-")

                            if (datas != null) {
                                this@SmallMerchantActivity.findViewById<EditText>(R.id.id_activity_small_merchant_cardholder_start)?.setText(datas[0])
                            }

                            if (datas.size > 1)
                                this@SmallMerchantActivity.findViewById<EditText>(R.id.id_activity_small_merchant_cardholder_idcard_end)?.setText(datas[1])
                            break
                        }
                    }

                }
            }
        }

        // Particular-success, cancel, camera-denied and failure events are left empty, so in those
        // cases the form fields and stored paths stay as they were.
        override fun onRecParticularSuccess(status: Status, necessarydatas: Parcelable) {}

        override fun onRecCanceled(status: Status) {}

        override fun onCameraDenied() {}

        override fun onRecFailed(status: Status, cardimg: Bitmap?) {}
    }

    /***
     * 省数据
     * @param code String?
     * */
    fun setProvinceCode(code: String?) {
        // The setters and getters below only assign or return their fields; the picker and OCR
        // callbacks use them to update state.
        this@SmallMerchantActivity.provinceCode = code
    }

    /***
     * 市数据
     * @param code String?
     * */
    fun setCityCode(code: String?) {
        this@SmallMerchantActivity.cityCode = code

    }

    fun setCountyCode(code: String?) {
        this@SmallMerchantActivity.countyCode = code
    }

    fun setAddressName(name: String?) {
        this@SmallMerchantActivity.addressName = name
    }

    fun setAddressCodes(code: String?) {
        this@SmallMerchantActivity.addressCodes = code
    }

    fun setIdCardFrontPath(path: String?) {
        this@SmallMerchantActivity.idCardFrontPath = path
    }

    fun setIdCardBackPath(path: String?) {
        this@SmallMerchantActivity.idCardBackPath = path
    }

    fun getIdCardFrontPath(): String? {
        return this@SmallMerchantActivity.idCardFrontPath
    }

    fun setCardholderName(name: String?) {
        this@SmallMerchantActivity.cardholderName = name
    }

    fun getIdCardBackPath(): String? {
        return this@SmallMerchantActivity.idCardBackPath
    }

    fun setIdCardNo(no: String?) {
        this@SmallMerchantActivity.idCardNo = no
    }

    fun getCardholderName(): String? {
        return this@SmallMerchantActivity.cardholderName
    }

    fun getIdCardNo(): String? {
        return this@SmallMerchantActivity.idCardNo
    }

    fun setImageType(type: String) {
        this@SmallMerchantActivity.imageType = type
    }

    fun submitAuth() {
        // 收集输入信息并做检测
        this@SmallMerchantActivity.cardholderName = this@SmallMerchantActivity.findViewById<TextView>(R.id.id_activity_small_merchant_cardholder_name)?.text.toString()
        // All five fields are re-read from the views on every submit, so edits typed by the user
        // win over OCR or prefilled values.
        this@SmallMerchantActivity.idCardNo = this@SmallMerchantActivity.findViewById<TextView>(R.id.id_activity_small_merchant_cardholder_idcard)?.text.toString()
        this@SmallMerchantActivity.validStart = this@SmallMerchantActivity.findViewById<EditText>(R.id.id_activity_small_merchant_cardholder_start)?.text.toString()
        this@SmallMerchantActivity.validEnd = this@SmallMerchantActivity.findViewById<EditText>(R.id.id_activity_small_merchant_cardholder_idcard_end)?.text.toString()
        this@SmallMerchantActivity.phone = this@SmallMerchantActivity.findViewById<TextView>(R.id.id_activity_small_merchant_cardholder_phone)?.text.toString()
        // Checks run in a fixed order and stop at the first failure with a toast: phone, name, ID
        // number, ID format (EmptyUtils.validateIdCard must return 0), start date, end date, then
        // province.
        if (TextUtils.isEmpty(this@SmallMerchantActivity.phone)) {
            // 手机号码为空
            ToastUtils.makeText(AppContext.getContext(), R.string.reg_phone_num_hint, Toast.LENGTH_SHORT).show()
            return
        } else if (TextUtils.isEmpty(this@SmallMerchantActivity.cardholderName)) {
            // 真实的姓名为空
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_real_name, Toast.LENGTH_SHORT).show()
            return
        } else if (TextUtils.isEmpty(this@SmallMerchantActivity.idCardNo)) {
            // 身份证号为空
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_id_card, Toast.LENGTH_SHORT).show()
            return
        } else if (EmptyUtils.validateIdCard(this@SmallMerchantActivity.idCardNo) != 0) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_correct_idcard, Toast.LENGTH_SHORT).show()
            return
        } else if (TextUtils.isEmpty(this@SmallMerchantActivity.validStart)) {
            //有效开始时间为空
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_time_start, Toast.LENGTH_SHORT).show()
            return
        } else {
            try {
                // The start date must parse as an Int whose decimal form has exactly 8 digits:
                // "12345678" passes, "1234567" fails, and non-digit text throws and fails too.
                // toInt drops leading zeros, so "01234567" becomes 7 digits and fails.
                if (this@SmallMerchantActivity.validStart!!.toInt().toString().length != 8) {
                    ToastUtils.makeText(AppContext.getContext(), "时间格式不正确", Toast.LENGTH_SHORT).show()
                    return
                }
            } catch (e: Exception) {
                ToastUtils.makeText(AppContext.getContext(), "时间格式不正确", Toast.LENGTH_SHORT).show()
                return
            }
        }

        if (TextUtils.isEmpty(this@SmallMerchantActivity.validEnd)) {
            // 有效的结束时间为空
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_time_end, Toast.LENGTH_SHORT).show()
            return
        } else {
            try {
                // The end date uses the same 8-digit rule as the start date.
                if (this@SmallMerchantActivity.validEnd!!.toInt().toString().length != 8) {
                    ToastUtils.makeText(AppContext.getContext(), "时间格式不正确", Toast.LENGTH_SHORT).show()
                    return
                }
            } catch (e: Exception) {
                // Text that does not parse as an Int is accepted only when it equals "长期" exactly;
                // anything else shows the format toast and stops.
                if ("长期" != this@SmallMerchantActivity.validEnd) {
                    // 如果是长期也是可以正常使用的
                    ToastUtils.makeText(AppContext.getContext(), "时间格式不正确", Toast.LENGTH_SHORT).show()
                    return
                }
            }
        }

        // provinceCode is set only through the region picker, so submission needs a region chosen
        // on this screen.
        if (TextUtils.isEmpty(this@SmallMerchantActivity.provinceCode)) {
            ToastUtils.makeText(AppContext.getContext(), "请选择地址", Toast.LENGTH_SHORT).show()
            return
        }

        // The ID card and shop photos taken so far go with the application.
        val list = ArrayList<File>()
        // Paths are kept in the order front ID, back ID, shop_door, shop_cashier, shop_photo, and
        // only when non-empty and the file exists; missing photos are dropped without a message
        // and do not block submission.
        listOf(idCardFrontPath, idCardBackPath, shopDoorPath, shopCashierPath, shopPhotoPath)
                .filter { !TextUtils.isEmpty(it) && File(it).exists() }.forEach { list.add(File(it)) }

        // Arguments follow the SmallMicroMerOneBean constructor order: name, phone, ID number,
        // start, end, then the three region codes; the photos travel separately as the file list.
        val request = SmallMicroMerOneBean(cardholderName, phone, idCardNo, validStart, validEnd, provinceCode, cityCode, countyCode)
        // 调用模型层
        this@SmallMerchantActivity.authPresenter?.submitSmallMicroMerchant(request, list)
    }
}
