/*
 * Collects a merchant's settlement bank card details and submits them, with a photo of the card
 * front, as an onboarding request. Shop fields arrive as intent extras, and the cardholder name
 * and ID number come from the stored user. The card photo comes from the card recognizer or the
 * gallery, picked through a BottomDialog that calls takePhoto or pickPhoto. Both paths save a JPEG
 * and set positivePhotoPath. Typing or recognizing a card number triggers a card BIN query whose
 * answer fills the opening bank. submitBind validates the form and hands it to the presenter,
 * whose error callback leads on to BindPosActivity.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import android.widget.Toast
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.ActivityStack
import com.ixvaza.xtraditionpos.component.util.FilePathHelper
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.component.util.CameraUtils
import com.ixvaza.xtraditionpos.component.util.BitmapUtils
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.User
import com.ixvaza.xtraditionpos.main.ui.activity.BindPosActivity
import com.ixvaza.xtraditionpos.mine.view.ErrorCallback
import com.ixvaza.xtraditionpos.mine.view.CardBinCallback
import com.ixvaza.xtraditionpos.mine.view.EmptyCallback
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.CardBin
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BindSettlementaCardRequest
import com.ixvaza.xtraditionpos.uikit.widget.BottomDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

import exocr.bankcard.BankManager
import exocr.bankcard.DataCallBack
import exocr.bankcard.EXBankCardInfo

import java.io.File
import java.lang.ref.WeakReference

/**
 * 绑定结算卡（进件）
 */
class BindSettlementCardActivity : BaseActivity(), ErrorCallback, CardBinCallback, EmptyCallback, BottomDialog.Listener {

    /**
     * Null or "" means no usable photo, and submitBind then refuses to submit; it is reset to ""
     * whenever saving the image fails.
     */
    var positivePhotoPath: String? = null//结算卡正面照
    /**
     * Holds the last number read by the recognizer; the focus listener uses its own local with the
     * same name.
     */
    var cardNumber: String? = null//结算卡号
    private var presenter: AuthPresenter? = null
    /**
     * Passed to CameraUtils.openAlbum and matched in onActivityResult, so only the gallery result
     * is handled there.
     */
    private val galleryRequestCode = 2 //相册
    /**
     * These defaults are replaced in initData by getStringExtra, which gives null when the caller
     * did not supply the extra.
     */
    private var shopName: String? = ""//商户名称
    private var merArea: String? = ""//商户地址
    private var merAreaCode: String? = ""//商户地址
    private var address: String? = ""//地址
    private var indMcc: String? = ""//行业 code
    private var indCategory: String? = ""//行业 名称
    override fun getLayoutId(): Int {
        return R.layout.activity_auth_bind_settlement_card
    }

    override fun initData() {
        setCenterTitle(R.string.text_bind_settlement_info)
        setLeftIcon(R.drawable.icon_nav_back)
        shopName = intent.getStringExtra("shopName")
        indCategory = intent.getStringExtra("indCategory")
        indMcc = intent.getStringExtra("indMcc")
        address = intent.getStringExtra("address")
        merArea = intent.getStringExtra("merArea")
        merAreaCode = intent.getStringExtra("merAreaCode")
        // The name and ID are prefilled from storage and then disabled, so the user cannot change
        // them, yet submitBind still rejects them when empty.
        this.findViewById<EditText>(R.id.id_activity_auth_cardholder_name)?.setText(UserStorage.getUser().fullName)
        this.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard)?.setText(UserStorage.getUser().idnumber)
        this.findViewById<EditText>(R.id.id_activity_auth_cardholder_name)?.isEnabled = false
        this.findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard)?.isEnabled = false

        // The recognizer is configured here, before takePhoto can call recognize: no logo, no
        // photo preview, automatic flash and portrait-only recognition.
        BankManager.getInstance().setView(null)
        //设置是否显示logo
        BankManager.getInstance().showLogo(false)
        // 设置是否显示照片
        BankManager.getInstance().setShowPhoto(false)
        //// 设置自动更改闪光灯
        BankManager.getInstance().setAutoFlash(true)
        //设置识别支持的方向
        BankManager.getInstance().setRecoSupportOrientation(BankManager.supportOrientations.onlyPortrait)
    }

    override fun initListeners() {
        findViewById<Button>(R.id.id_activity_auth_bind_settlement_card_button)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submitBind()
            }
        })
        // The BIN lookup runs when the card number field loses focus, not on each keystroke; the
        // answer arrives later in onCardBin.
        findViewById<EditText>(R.id.id_activity_auth_settlement_card_num)?.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    val cardNumber = findViewById<EditText>(R.id.id_activity_auth_settlement_card_num)?.text?.toString();
                    if (!EmptyUtils.isEmpty(cardNumber)) {
                        presenter?.queryCardBin(cardNumber!!)
                    }
                }
            }
        });
        // SingleClickListener is used so that repeated taps do not stack several dialogs.
        findViewById<ImageView>(R.id.id_activity_auth_bank_positive)?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View?) {
                // The dialog calls back takePhoto or pickPhoto on this activity.
                var dialog: BottomDialog = BottomDialog();
                dialog.setListener(this@BindSettlementCardActivity);
                dialog.show(supportFragmentManager, "DF")
            }
        })
    }

    /**
     * The message is stored as the user's merno and passed to BindPosActivity as "merno", with
     * userNum "1" and rzCard 2 saved through SessionManager before the screen changes.
     */
    override fun onError(msg: String?) {
        var user: User =  UserStorage.getUser()
        user.userNum =  "1"
        user.merno =  msg
        user.setRzCard(2)
        SessionManager.getInstance().saveUser(user)

        // Closing AuthShopInfoActivity and then this activity leaves BindPosActivity without the
        // onboarding steps behind it on the back stack.
        ActivityStack.getInstance().finishActivity(AuthShopInfoActivity::class.java)
        val intent = Intent(this@BindSettlementCardActivity, BindPosActivity::class.java)
        intent.putExtra("merno", msg)
        intent.putExtra("from", "openBusiness")
        intent.putExtra("type", 1)
        startActivity(intent)
        finish()
    }

    override fun initPresenter() {
        // The presenter holds this activity only through weak references, one per callback
        // interface, and is registered as a lifecycle observer so it can follow the activity's
        // lifecycle.
        presenter = AuthPresenter(this, WeakReference<ErrorCallback>(this), WeakReference<EmptyCallback>(this), WeakReference<CardBinCallback>(this));
        lifecycle.addObserver(presenter!!)
    }

    /**
     * A null cardBin passes null to setText, which leaves the opening bank field empty.
     */
    override fun onCardBin(cardBin: CardBin?) {
        this.findViewById<EditText>(R.id.id_activity_auth_opening_bank)?.setText(cardBin?.bankname)
    }

    /**
     * 识别的回调
     */
    private val recognitionCallback = object : DataCallBack {
        override fun onCameraDenied() {

        }

        override fun onRecCanceled(status: Int) {

        }

        override fun onRecFailed(status: Int, rawimage: Bitmap?) {

        }

        override fun onRecSuccess(status: Int, info: EXBankCardInfo?) {
            cardNumber = info?.strNumbers
            info?.fullImage?.let {
                // The timestamp makes each name distinct, e.g. 1700000000000 gives
                // "yz_1700000000000.jpg", appended directly to rootDir.
                positivePhotoPath = StoragePaths.rootDir + String.format("yz_%d.jpg", System.currentTimeMillis())
                var isSave = BitmapUtils.saveBitmap(it, positivePhotoPath)
                if (isSave) {
                    this@BindSettlementCardActivity.findViewById<ImageView>(R.id.id_activity_auth_bank_positive)?.setImageBitmap(it)
                    this@BindSettlementCardActivity.findViewById<ImageView>(R.id.id_activity_auth_bank_positive)?.scaleType = ImageView.ScaleType.FIT_XY
                } else {
                    // Clearing the path makes submitBind ask for the photo again, and the
                    // placeholder image is restored.
                    positivePhotoPath = ""
                    this@BindSettlementCardActivity.findViewById<ImageView>(R.id.id_activity_auth_bank_positive)?.setImageResource(R.drawable.icon_auth_bank_positive)
                }
            }
            // setText does not fire the focus listener, so the BIN query is started here directly
            // for a recognized number.
            if (!EmptyUtils.isEmpty(cardNumber)) {
                findViewById<EditText>(R.id.id_activity_auth_settlement_card_num)?.setText(cardNumber)
                cardNumber?.let {
                    presenter?.queryCardBin(it)
                }
            }
        }

    }

    /**
     * 提交进件
     */
    fun submitBind() {
        val name = findViewById<EditText>(R.id.id_activity_auth_cardholder_name)?.text.toString()
        val idCard = findViewById<EditText>(R.id.id_activity_auth_cardholder_idcard)?.text.toString()
        val cardNum = findViewById<EditText>(R.id.id_activity_auth_settlement_card_num)?.text.toString()
        val openingBank = findViewById<EditText>(R.id.id_activity_auth_opening_bank)?.text.toString()
        val phone = findViewById<EditText>(R.id.id_activity_auth_res_phone)?.text.toString()
        // Checks run in this order, and the first one that fails shows its toast and stops
        // submission, so only one message appears at a time.
        if (EmptyUtils.isEmpty(name)) {
            ToastUtils.makeText(this, R.string.text_please_input_real_name, Toast.LENGTH_SHORT).show()
            return
        } else if (EmptyUtils.isEmpty(idCard)) {
            ToastUtils.makeText(this, R.string.text_please_input_id_card, Toast.LENGTH_SHORT).show()
            return
        } else if (EmptyUtils.isEmpty(cardNum)) {
            ToastUtils.makeText(this, R.string.text_please_input_settlement_card, Toast.LENGTH_SHORT).show()
            return
        } else if (!EmptyUtils.isBankCard(cardNum)) {
            ToastUtils.makeText(this, R.string.text_please_input_correct_card_num, Toast.LENGTH_SHORT).show()
            return
        } else if (EmptyUtils.isEmpty(openingBank)) {
            ToastUtils.makeText(this, R.string.text_please_input_opening_bank, Toast.LENGTH_SHORT).show()
            return
        } else if (EmptyUtils.isEmpty(phone)) {
            ToastUtils.makeText(AppContext.getContext(),resources.getString(R.string.text_please_input_phone_hint), Toast.LENGTH_SHORT).show()
            return
        } else if (phone.length !=11) {
            ToastUtils.makeText(this, R.string.text_please_input_correct_reserved_phone, Toast.LENGTH_SHORT).show()
            return
        } else if (EmptyUtils.isEmpty(positivePhotoPath)) {
            ToastUtils.makeText(this, R.string.text_please_upload_positive_card, Toast.LENGTH_SHORT).show()
            return
        }

        // bankName and bankNum are sent empty; only the head bank name from the form is filled.
        // merType is the shop type chosen on AuthShopInfoTypeActivity ("0" tradition, "5" dp pos).
        val cardRequest = BindSettlementaCardRequest(shopName, indMcc, indCategory, merAreaCode, merArea, address, intent.getStringExtra("merType"))
        // The card number is sent in screenNum, and the opening bank text goes into bankHeadname.
        cardRequest.screenNum = cardNum
        cardRequest.bankHeadname = openingBank
        cardRequest.bankName = ""
        cardRequest.bankNum = ""
        cardRequest.resphone = phone
        // Only the card front photo is uploaded, as a single-element list.
        val photos = ArrayList<File>()
        photos.add(File(positivePhotoPath))
        presenter?.bindSettlementCard(cardRequest, photos)
    }


    /**
     * Only gallery results are handled here; recognition results come back through
     * recognitionCallback instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == galleryRequestCode) {
            val uri = data?.data//所选择图片的uri
            val fileRootPath = StoragePaths.rootDir
            val fileFormatName = String.format("yz_%d.jpg", System.currentTimeMillis())
            positivePhotoPath = fileRootPath + fileFormatName
            val path = FilePathHelper.getPath(this, uri)
            // The picked image is decoded with 640 and 960 as size arguments before saving. The
            // saved file is then decoded again for display, so the preview shows what will be
            // uploaded.
            val bitmap = BitmapUtils.decodeFile(path, 640, 960)
            val isSave = BitmapUtils.saveBitmap(bitmap, positivePhotoPath)
            if (isSave) {
                val displayBitmap = BitmapUtils.decodeFile(File(positivePhotoPath))
                this.findViewById<ImageView>(R.id.id_activity_auth_bank_positive)?.setImageBitmap(displayBitmap)
                this.findViewById<ImageView>(R.id.id_activity_auth_bank_positive)?.scaleType = ImageView.ScaleType.FIT_XY
            } else {
                positivePhotoPath = ""
                this.findViewById<ImageView>(R.id.id_activity_auth_bank_positive)?.setImageResource(R.drawable.icon_auth_bank_positive)
            }
        }

    }

    override fun takePhoto() {
        // Without camera permission only a toast is shown, and the recognizer is not started.
        if(this.hasCameraPermission()){
            BankManager.getInstance().recognize(recognitionCallback, this)
        }else{
            ToastUtils.makeText(AppContext.getContext(),getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
        }

    }

    override fun pickPhoto() {
        CameraUtils.openAlbum(this, galleryRequestCode);
    }

}
