/*
 * Collects business details for an Alipay merchant application and submits them through
 * AuthPresenter. Identity and settlement data come from UserStorage and are shown read-only.
 * Camera OCR fills other values through two DataCallBack objects: RecCardManager reads the ID card
 * and BankManager reads the bank card. The region comes from CityPickerDialog and the business
 * category from LifeMccTypeActivity via onActivityResult, and both write the code fields that the
 * submit button reads. initScanEngine has to run before either recognizer starts, and onClean
 * calls UserStorage.setAliPart with "0" and then closes the screen.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.widget.Toast
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.life.ui.activity.LifeMccTypeActivity
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AlipayMerchantRequest
import com.ixvaza.xtraditionpos.mine.view.CleanCallback
import com.ixvaza.xtraditionpos.uikit.widget.CityPickerDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.bean.CityBean
import exocr.bankcard.BankManager
import exocr.bankcard.EXBankCardInfo
import exocr.cardrec.CardInfo
import exocr.cardrec.RecCardManager
import exocr.cardrec.Status
import exocr.engine.EngineManager
import java.lang.ref.WeakReference

class AlipayActivity : BaseActivity(), CleanCallback {

    /**
     * Request code that onActivityResult checks to pick out the category returned by
     * LifeMccTypeActivity.
     */
    val mccRequestCode = 1

    var address: String? = null
    var addressCode: String? = null

    /**
     * Written only by engineCallBack, and only after a successful scan of the page whose pageType
     * is 1.
     */
    var ownerName: String? = null//身份证持有人名称
    var idNumber: String? = null//身份证号码
    /**
     * Each bank-card recognition overwrites this, with null when the result carries no number.
     */
    var cardNumber: String? = null//结算卡号
    private var selectedMcc: LifeMccDetailBean? = null

    /**
     * The region picker sets these three codes together, and the submit request sends the codes
     * rather than the displayed address text.
     */
    var provinceCode: String? = null
    var cityCode: String? = null
    var districtCode: String? = null
    /**
     * Copied from the selected category's mccNum in onActivityResult. Submit refuses to send while
     * this is empty.
     */
    var mccCode: String? = null

    private var authPresenter: AuthPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_alipay
    }

    override fun initViews() {
        setCenterTitle(R.string.text_input_basic_info)
        setLeftIcon(R.drawable.icon_nav_back)
        ApiRequests.requestSubAreaList(this, ResultCallback { ApiRequests.requestSubAreaList(this, ResultCallback { }) })
        // Initializes the OCR engine and sets its scan options once, while the views are set up,
        // so later scan clicks find it configured.
        initScanEngine()

    }

    override fun initListeners() {
        //身份证扫描
        val idRecCard = findViewById<ImageView>(R.id.id_activity_alipay_id_card_iv)
        idRecCard?.setOnClickListener(clickListener)

        //地区选择
        val city = findViewById<TextView>(R.id.id_activity_alipay_business_address)
        city?.setOnClickListener { showRegionPicker() }

        //结算卡扫描
        val settlementCardScan = findViewById<ImageView>(R.id.id_activity_alipay_settlement_card_iv)
        settlementCardScan?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Without camera permission the recognizer is never started and only a toast is
                // shown.
                if (hasCameraPermission()) {
                    BankManager.getInstance().recognize(bankCallBack, this@AlipayActivity)
                } else {
                    ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
                }
            }
        })

        //经营类别
        val mcc = findViewById<TextView>(R.id.id_activity_alipay_business_industry)
        mcc?.setOnClickListener {
            val intent = Intent(this, LifeMccTypeActivity::class.java)
            intent.putExtra("type", "3")
            startActivityForResult(intent, mccRequestCode)
        }

        //提交商户信息
        val button = findViewById<Button>(R.id.id_we_chat_activity_button)
        button?.setOnClickListener {
            // The checks below run in a fixed order and stop at the first failure, so only one
            // toast appears per tap.
            val businessName = findViewById<EditText>(R.id.id_activity_alipay_business_name)?.text.toString()//商户名称
            val businessShortName = findViewById<EditText>(R.id.id_activity_alipay_business_short_name)?.text.toString()//商户简称
            // This TextView is written only by the region picker, so an empty value means no
            // region has been chosen yet.
            val address = findViewById<TextView>(R.id.id_activity_alipay_business_address)?.text
            val businessAddress = findViewById<EditText>(R.id.id_activity_alipay_business_detailed_address)?.text.toString()//详细地址
            val phone = findViewById<EditText>(R.id.id_activity_alipay_business_phone)?.text.toString()//联系方式
            if (TextUtils.isEmpty(businessName)) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_import_business_name, Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(businessShortName)) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_import_business_short_name, Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(address)) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_switch_business_address, Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(businessAddress)) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_business_address, Toast.LENGTH_SHORT).show()
            } else if (TextUtils.isEmpty(phone) || phone.length != 11) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_import_business_phone, Toast.LENGTH_SHORT).show()
            } else if (!TextUtils.isEmpty(mccCode)) {
                // Built from the merchant number in UserStorage, the typed fields, the picker's
                // three codes and mccCode. Several positions are sent as empty strings.
                val request = AlipayMerchantRequest(UserStorage.getMerNo(), businessName, businessShortName, "", phone,
                        provinceCode, cityCode, districtCode, businessAddress, "", "", "", mccCode)
                authPresenter?.submitAlipayMerchant(request)
            } else {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_import_business_industry, Toast.LENGTH_SHORT).show()

            }
        }

    }

    override fun initPresenter() {
        // The presenter receives this activity wrapped in a WeakReference and is registered as a
        // lifecycle observer, so it follows the activity's lifecycle.
        authPresenter = AuthPresenter(this, WeakReference(this))
        lifecycle.addObserver(authPresenter!!)

        // These views show stored user data only. Scan results do not write into them.
        findViewById<TextView>(R.id.id_activity_alipay_user_num)?.text = UserStorage.getMerNo()
        findViewById<TextView>(R.id.id_activity_alipay_id_name)?.text = UserStorage.getUser().fullName
        findViewById<TextView>(R.id.id_activity_alipay_id_number)?.text = UserStorage.getUser().idnumber
        findViewById<TextView>(R.id.id_activity_alipay_settlement_name)?.text = UserStorage.getUser().fullName
        findViewById<TextView>(R.id.id_activity_alipay_settlement_number)?.text = UserStorage.getUser().accounts
    }

    override fun onClean() {
        // CleanCallback entry point. It stores "0" through UserStorage.setAliPart before closing
        // the screen.
        UserStorage.setAliPart("0")
        this.finish()
    }


    /**
     * 身份证点击
     */
    private val clickListener = object : SingleClickListener() {
        override fun onSingleClick(v: View?) {
            when (v?.id) {
                // Only the ID-card image is routed here. Any other view id does nothing.
                R.id.id_activity_alipay_id_card_iv -> if (hasCameraPermission()) {
                    RecCardManager.getInstance().recognize(engineCallBack, this@AlipayActivity,
                            RecCardManager.cardType.EXOCRCardTypeIDCARD)
                } else {
                    ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * 身份证扫描回调
     */
    val engineCallBack = object : exocr.engine.DataCallBack {
        override fun onCameraDenied() {}

        override fun onRecParticularSuccess(status: Status, parcelable: Parcelable) {}

        override fun onRecCanceled(status: Status) {}

        override fun onRecSuccess(status: Status, info: CardInfo?) {
            // Results are used only when the status is SCAN_SUCCESS and info is present. Cancel,
            // failure and camera denial are no-ops, so earlier values stay.
            if (status == Status.SCAN_SUCCESS && info != null) {
                // The page check uses pageType 1. Items are matched by exact KeyWord text, so an
                // item with another label, or a null item, is skipped.
                if (info.pageType == 1) {
                    var array = info.itemArray
                    for (item in array) {
                        if (item?.KeyWord.equals("姓名")) {
                            ownerName = item?.OCRText
                        } else if (item?.KeyWord.equals("公民身份号码")) {
                            idNumber = item?.OCRText
                        }
                    }
                }
            }
        }

        override fun onRecFailed(status: Status, bitmap: Bitmap?) {}
    }

    /**
     * 结算卡扫描回调
     */
    val bankCallBack = object : exocr.bankcard.DataCallBack {
        override fun onCameraDenied() {}

        override fun onRecCanceled(type: Int) {}

        override fun onRecFailed(type: Int, bitmap: Bitmap?) {}

        override fun onRecSuccess(type: Int, info: EXBankCardInfo?) {
            // The field is overwritten before the emptiness check, so a failed read still clears
            // the earlier number.
            cardNumber = info?.strNumbers
            if (!EmptyUtils.isEmpty(cardNumber)) {
                findViewById<EditText>(R.id.id_activity_auth_settlement_card_num)?.setText(cardNumber)
                // After the recognized number is put into the settlement-card field, the presenter
                // is asked to query its card BIN.
                cardNumber?.let { authPresenter?.queryCardBin(it) }
            }
        }
    }


    /**
     * ocr配置
     */
    private fun initScanEngine() {
        //初始化OCR引擎
        EngineManager.getInstance().initEngine(this)
        //身份证
        //自定义扫描界面参数
        RecCardManager.getInstance().setShowLogo(false)
        RecCardManager.getInstance().setShowPhoto(false)
        RecCardManager.getInstance().setScanMode(RecCardManager.scanMode.IMAGEMODE_HIGH) //识别精度
        //银行卡
        //自定义扫描界面参数
        BankManager.getInstance().setView(null)
        BankManager.getInstance().showLogo(false)
        BankManager.getInstance().setShowPhoto(false)
        BankManager.getInstance().setAutoFlash(true)
        // The bank-card scanner accepts portrait orientation only.
        BankManager.getInstance().setRecoSupportOrientation(BankManager.supportOrientations.onlyPortrait)
    }

    /**
     * 选择地区
     */
    private fun showRegionPicker() {
        // If the stored city list is empty, it is requested first, and this method calls itself
        // from the callback to try again.
        if (EmptyUtils.isEmpty(ConfigStorage.getZfbCityList())) {
            ApiRequests.requestSubAreaList(this, ResultCallback { showRegionPicker() })
        } else {
            val picker = CityPickerDialog(this, resources.getString(R.string.text_choice_region))
                    .setOnSelectListener(object : CityPickerDialog.OnCitySelectedListener {
                        override fun onCitySelected(province: CityBean?, city: CityBean?, region: CityBean?) {
                            // The stored address and addressCode use commas between the parts,
                            // while the label at the end joins the names with no separator.
                            address = "${province?.name},${city?.name},${region?.name}"
                            addressCode = "${province?.code},${city?.code},${region?.code}"

                            provinceCode = province?.code
                            cityCode = city?.code
                            districtCode = region?.code

                            findViewById<TextView>(R.id.id_activity_alipay_business_address)?.text = "${province?.name}${city?.name}${region?.name}"
                        }
                    }).setProvinceItems(ConfigStorage.getZfbCityList());
            picker.show()
        }
    }

    /**
     * 经营类别返回数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or foreign result leaves the previous category and mccCode unchanged.
        if (requestCode == mccRequestCode && resultCode == Activity.RESULT_OK) {
            // With no Intent, or no "mccData" extra, selectedMcc and mccCode become null, and the
            // next submit shows the category prompt.
            selectedMcc = data?.getSerializableExtra("mccData") as LifeMccDetailBean?
            findViewById<TextView>(R.id.id_activity_alipay_business_industry)?.text = selectedMcc?.mccName
            mccCode = selectedMcc?.mccNum
        }
    }

}
