/*
 * Collects a settlement bank card's number, reserved phone, region, head bank, subbranch and two
 * photos, then uploads them through UserPresenter. Selection cascades: initPresenter asks for the
 * region list, picking a region queries that province and city's head banks and clears bank and
 * subbranch, picking a head bank clears the subbranch, and the subbranch comes back from
 * SelectDataActivity with its id. The front photo comes from the BankManager card recognizer or
 * the gallery, and the handheld photo from the camera or the gallery; isHandheldPhoto picks the
 * slot. submitFromListener stops at the first missing field and, on success, posts an RxBus event
 * and closes the screen.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.callback.BankListCallback
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.SelectDataActivity
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.BitmapUtils
import com.ixvaza.xtraditionpos.component.util.CameraUtils
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.FilePathHelper
import com.ixvaza.xtraditionpos.component.util.RxBus
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.BankInfoBean
import com.ixvaza.xtraditionpos.mine.repository.bean.CardBin
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankAreaListResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankHeadListResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankInfoListResult
import com.ixvaza.xtraditionpos.mine.view.CardBinCallback
import com.ixvaza.xtraditionpos.uikit.widget.BottomDialog
import com.ixvaza.xtraditionpos.uikit.widget.OptionsPickerDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.bean.PickerItemBean

import exocr.bankcard.BankManager
import exocr.bankcard.DataCallBack
import exocr.bankcard.EXBankCardInfo

import kotlinx.android.synthetic.main.activity_add_settlement_card.*

import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Implements CardBinCallback and BankListCallback so AuthPresenter can push results back into this
 * screen, and BottomDialog.Listener so the photo source dialog can call takePhoto or pickPhoto.
 */
class AddSettlementCardActivity : BaseActivity(), CardBinCallback, BankListCallback ,BottomDialog.Listener{


    private var userPresenter: UserPresenter? = null
    var authPresenter: AuthPresenter? = null
        private set

    /**
     * Set to the saved front photo file, or to an empty string when saving fails, so the submit
     * check treats a failed save as no photo.
     */
    var cardPhotoPath: String? = null //银行卡正面照片储存地址
    /**
     * Set by the two photo buttons just before the BottomDialog opens. takePhoto and the
     * gallery branch of onActivityResult read it to decide which photo slot the result fills.
     */
    var isHandheldPhoto: Boolean? = false //用来判断发起动作是否是按下了手持照按钮
    /**
     * regionSelected gates the head bank picker and bankSelected gates the subbranch screen;
     * choosing a new region sets bankSelected back to false.
     */
    var regionSelected: Boolean = false
    var bankSelected: Boolean = false
    var regionDialog: OptionsPickerDialog? = null
        private set
    var bankDialog: OptionsPickerDialog? = null
        private set
    private var subbranchDialog: OptionsPickerDialog? = null
    /**
     * Reset to an empty string whenever the region or head bank changes, then filled from the
     * SelectDataActivity result or a name match in the subbranch picker.
     */
    var subbranchId: String? = null
    var bankName: String? = null
    /**
     * Read by the subbranch picker listener to turn a chosen subbranch name into its id.
     */
    var bankInfoResult: BankInfoListResult? = null
        private set
    /**
     * Holds the handheld photo file; for the camera route it is set before the camera opens,
     * because onActivityResult reads the file from this path.
     */
    private var handheldPhotoPath: String? = null//手持银行卡照片路径
    var province: String? = null
    var city: String? = null

    /**
     * The three request codes let onActivityResult tell gallery, camera and subbranch results
     * apart.
     */
    private val galleryRequestCode = 1//从相册请求
    private val cameraRequestCode = 2//从相机请求
    val subbranchRequestCode = 3//选择支行请求

    override fun getLayoutId(): Int {
        return R.layout.activity_add_settlement_card
    }

    /**
     * Builds two parallel lists for the region picker: cityLists[i] holds the city names of
     * province i. A city with a null name is skipped, so that inner list can be shorter than the
     * source list.
     */
    override fun showBankAreaList(result: BankAreaListResult?) {
        if (!EmptyUtils.isEmpty(result)) {
            val provinceItems = ArrayList<PickerItemBean>()
            val cityLists = ArrayList<List<String>>()
            result?.getDataList?.let {
                it.forEach {
                    val provinceItem = PickerItemBean()
                    provinceItem.name = it.name
                    provinceItems.add(provinceItem)
                    val cityNames = ArrayList<String>()
                    it.list?.forEach {
                        it.name?.let {
                            cityNames.add(it)
                        }
                    }
                    cityLists.add(cityNames)
                }
            }
            // The ?. call skips the update if regionDialog has not been created yet.
            regionDialog?.setItems(provinceItems, cityLists)
        }
    }

    /**
     * Runs after queryBankHeads, which the region listener calls; builds one picker item per head
     * bank name and leaves the picker unchanged for an empty result.
     */
    override fun showBankHeadList(result: BankHeadListResult?) {
        if (!EmptyUtils.isEmpty(result)) {
            val bankItems = ArrayList<PickerItemBean>()
            result?.getDataList?.let {
                it.forEach {
                    val bankItem = PickerItemBean()
                    bankItem.name = it.bankName
                    bankItems.add(bankItem)
                }
            }
            bankDialog?.setItems(bankItems)
        }
    }

    /**
     * Shows the bank name from the card BIN lookup; a null bin or name clears the field. It does
     * not set bankSelected, so the subbranch screen still needs a pick from the head bank dialog.
     */
    override fun onCardBin(bin: CardBin?) {
        id_activity_add_settlement_opening_bank?.text = bin?.bankname
    }

    /**
     * Reads every field as text at submit time, so the values sent are whatever the views show,
     * including names set by the recognizer or the BIN lookup.
     */
    private fun submitFromListener() {
        val numberStr = id_activity_add_settlement_card_num?.text.toString()
        val phoneStr = id_activity_add_settlement_phone?.text.toString()
        val bankName = id_activity_add_settlement_opening_bank?.text.toString()
        val subbranchName = id_activity_add_settlement_opening_subbranch?.text.toString()
        val bankArea = id_activity_add_settlement_account_opening?.text.toString()
        // Checks run in order and only the first failure shows a toast: card number present, card
        // number format, phone, bank, region, subbranch, front photo, handheld photo. For example,
        // with a number and phone filled but no region, only the region message appears.
        when {
            EmptyUtils.isEmpty(numberStr) -> ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_settlement_card, Toast.LENGTH_SHORT).show()
            !EmptyUtils.isBankCard(numberStr) -> ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_correct_card_num, Toast.LENGTH_SHORT).show()
            EmptyUtils.isEmpty(phoneStr) -> ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_card_reserve_phone, Toast.LENGTH_SHORT).show()
            EmptyUtils.isEmpty(bankName) -> ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_opening_bank, Toast.LENGTH_SHORT).show()
            EmptyUtils.isEmpty(bankArea) -> ToastUtils.makeText(AppContext.getContext(), R.string.text_please_select_bank_region, Toast.LENGTH_SHORT).show()
            EmptyUtils.isEmpty(subbranchName) -> ToastUtils.makeText(AppContext.getContext(), R.string.text_please_switch_sub_bank, Toast.LENGTH_SHORT).show()
            EmptyUtils.isEmpty(cardPhotoPath) -> ToastUtils.makeText(this, R.string.text_please_upload_positive_card, Toast.LENGTH_SHORT).show()
            EmptyUtils.isEmpty(handheldPhotoPath) -> ToastUtils.makeText(this, R.string.text_please_upload_sc_card, Toast.LENGTH_SHORT).show()
            else -> {
                // The presenter gets the front card photo first and the handheld photo second.
                val photos = ArrayList<File>()
                photos.add(File(cardPhotoPath!!))
                photos.add(File(handheldPhotoPath!!))
                // subbranchId can still be an empty string here, for example when the subbranch
                // picker found no name match.
                userPresenter?.uploadSettlementCard(numberStr, bankName, subbranchName, phoneStr, bankArea, subbranchId, photos, object : ResultCallback {
                    override fun onResult(result: Any?) {
                        // Posts the event before finishing, so other screens listening for it can
                        // refresh the card list.
                        RxBus.getInstance().post("operator_card_success",1)
                        ToastUtils.makeText(AppContext.getContext(), R.string.text_add_success, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                })

            }
        }
    }

    override fun initViews() {
        setCenterTitle(R.string.text_add_settlement_card)
        setLeftIcon(R.drawable.icon_nav_back)

        // Configures the shared recognizer once, before either recognize call in this class uses
        // it; recognition is limited to portrait.
        BankManager.getInstance().setView(null)
        BankManager.getInstance().showLogo(false)
        BankManager.getInstance().setShowPhoto(false)
        BankManager.getInstance().setAutoFlash(true)
        BankManager.getInstance().setRecoSupportOrientation(BankManager.supportOrientations.onlyPortrait)

        // The pickers must exist before initListeners runs, since their listeners are attached
        // there through ?. calls that do nothing on null.
        regionDialog = OptionsPickerDialog(this, "选择省市区", false)
        bankDialog = OptionsPickerDialog(this, "选择总行", false)
        subbranchDialog = OptionsPickerDialog(this, "选择支行", false)
        val text1 = "请上传银行卡正面照片"
        val spannableString1 = SpannableString(text1)
        val ssb1 = SpannableStringBuilder()
        ssb1.append(spannableString1)
        // The span runs from index 3 up to index 8, exclusive, so five characters take the red
        // color; both ten-character prompts have room for this range.
        ssb1.setSpan(ForegroundColorSpan(resources?.getColor(R.color.color_fe0000)!!), 3, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        id_activity_replace_yhkz?.text = ssb1
        val text = "请上传手持银行卡照片"
        val spannableString = SpannableString(text)
        val ssb = SpannableStringBuilder()
        ssb.append(spannableString)

        ssb.setSpan(ForegroundColorSpan(resources?.getColor(R.color.color_fe0000)!!), 3, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        id_activity_replace_yhkf?.text = ssb
    }

    override fun initListeners() {
        id_activity_add_settlement_card_button?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                submitFromListener()
            }
        })

        //上传手持银行卡照片
        id_activity_add_settlement_sc?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                isHandheldPhoto = true
                val dialog = BottomDialog()
                dialog.setListener(this@AddSettlementCardActivity)
                dialog.show(supportFragmentManager, "DF")
            }
        })
        //上传银行卡正面照
        id_activity_add_settlement_card_bank?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                isHandheldPhoto = false
                val dialog = BottomDialog()
                dialog.setListener(this@AddSettlementCardActivity)
                dialog.show(supportFragmentManager, "DF")
            }
        })

        // Hides the keyboard first so the region picker is not covered by it.
        id_activity_add_settlement_account_opening?.setOnClickListener {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
            regionDialog?.show()
        }

        id_activity_add_settlement_opening_bank?.setOnClickListener {
            // Clicks are ignored until a region is chosen, because the head bank list is loaded
            // per region.
            if (regionSelected) {
                bankDialog?.show()
            }
        }

        id_activity_add_settlement_opening_subbranch?.setOnClickListener {
            // SelectDataActivity gets the chosen province, city and head bank, and its result is
            // handled under subbranchRequestCode.
            if (bankSelected) {
                val intent = Intent(this@AddSettlementCardActivity, SelectDataActivity::class.java)
                intent.putExtra("province", province)
                intent.putExtra("city", city)
                intent.putExtra("bankName", bankName)
                startActivityForResult(intent, subbranchRequestCode)
            }
        }

        regionDialog?.setListener(object : OptionsPickerDialog.OnOptionsSelectedListener {
            override fun onOptionsSelected(province: String, city: String, district: String) {
                // A new region invalidates everything below it: bank text, subbranch text and id,
                // and the bank gate.
                regionSelected = true
                bankSelected = false
                this@AddSettlementCardActivity.province = province
                this@AddSettlementCardActivity.city = city
                id_activity_add_settlement_account_opening?.text = "$province,$city"
                id_activity_add_settlement_opening_bank?.text = ""
                id_activity_add_settlement_opening_subbranch?.text = ""
                subbranchId = ""
                // The answer arrives later in showBankHeadList, which refills the bank picker.
                authPresenter?.queryBankHeads(province, city)
            }
        })
        bankDialog?.setListener(object : OptionsPickerDialog.OnOptionsSelectedListener {
            override fun onOptionsSelected(headBank: String, secondValue: String, thirdValue: String) {
                // Changing the head bank keeps the region but clears the subbranch and its id.
                bankSelected = true
                id_activity_add_settlement_opening_bank?.text = headBank
                id_activity_add_settlement_opening_subbranch?.text = ""
                bankName = headBank
                subbranchId = ""
            }
        })
        subbranchDialog?.setListener(object : OptionsPickerDialog.OnOptionsSelectedListener {
            override fun onOptionsSelected(subbranch: String, secondValue: String, thirdValue: String) {
                // Linear scan by name. If several entries match, the last one wins; if none match,
                // subbranchId keeps its old value.
                bankInfoResult?.getDataList?.forEach {
                    if (subbranch == it.subbranchName) {
                        subbranchId = it.subbranchId
                    }
                }
                id_activity_add_settlement_opening_subbranch?.text = subbranch
            }
        })
        // The scan button runs the same recognizer as the front photo camera route, so it fills
        // both the card number and the front photo.
        id_activity_replace_scan_code?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                if (hasCameraPermission()) {
                    BankManager.getInstance().recognize(recognizeCallback, this@AddSettlementCardActivity)
                } else {
                    ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Both presenters follow the activity lifecycle; AuthPresenter gets weak references for its
     * two callbacks, and queryBankAreas starts the region, bank, subbranch cascade.
     */
    override fun initPresenter() {
        userPresenter = UserPresenter(this)
        lifecycle.addObserver(userPresenter!!)
        authPresenter = AuthPresenter(this, WeakReference(this as CardBinCallback), WeakReference(this as BankListCallback))

        lifecycle.addObserver(authPresenter!!)

        authPresenter?.queryBankAreas()
    }

    /**
     * Only a successful recognition changes state; cancel, camera denial and failure leave the
     * fields and photos as they were.
     */
    var recognizeCallback: DataCallBack = object : DataCallBack {
        override fun onRecCanceled(code: Int) {

        }

        override fun onCameraDenied() {

        }

        override fun onRecSuccess(code: Int, exBankCardInfo: EXBankCardInfo) {
            val bankCardNo = exBankCardInfo.strNumbers
            val image = exBankCardInfo.fullImage
            // The compressed image is saved to the same front photo file the gallery route writes,
            // so the newest photo replaces the older one; on a failed save the path is cleared and
            // the placeholder comes back.
            if (image != null) {
                cardPhotoPath = StoragePaths.PHOTO_DIR + "jskz.jpg"
                if (!BitmapUtils.saveBitmap(CameraUtils.compressBitmap(image), cardPhotoPath)) {
                    cardPhotoPath = ""
                    id_activity_add_settlement_card_bank?.setImageResource(R.drawable.icon_auth_bank_positive)
                } else {
                    id_activity_add_settlement_card_bank?.setImageBitmap(image)
                    id_activity_add_settlement_card_bank?.scaleType = ImageView.ScaleType.FIT_XY
                }
            }

            // The card number is filled only when recognition returned digits; an empty result
            // keeps any number already typed.
            if (!EmptyUtils.isEmpty(bankCardNo)) {
                id_activity_add_settlement_card_num?.setText(bankCardNo)
            }

        }

        override fun onRecFailed(code: Int, image: Bitmap?) {

        }
    }
        private set

    //获取图片返回结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or capture returns here, keeping the previous photo and path.
        if (resultCode != Activity.RESULT_OK)
            return

        if (requestCode == galleryRequestCode) {
            // 选择照片的时候
            if (isHandheldPhoto!!) {
                val uri = data?.data
                handheldPhotoPath = StoragePaths.PHOTO_DIR + "scjsk.jpg"
                // Turns the gallery URI into a file path, decodes it within 640x960, compresses it
                // and saves it as the handheld photo file.
                if (!BitmapUtils.saveBitmap(CameraUtils.compressBitmap(BitmapUtils.decodeFile(FilePathHelper.getPath(this, uri), 640, 960)), handheldPhotoPath)) {
                    handheldPhotoPath = ""
                    // On a failed save the path is cleared, but the handheld preview is not reset,
                    // unlike the front photo branch.
                    return
                }
                // The preview is decoded from the saved file, so it shows the image that will be
                // uploaded.
                val bitmap = BitmapUtils.decodeFile(File(handheldPhotoPath!!))
                id_activity_add_settlement_sc?.setImageBitmap(bitmap)
                id_activity_add_settlement_sc?.scaleType = ImageView.ScaleType.FIT_XY
            } else {
                val uri = data?.data
                cardPhotoPath = StoragePaths.PHOTO_DIR + "jskz.jpg"
                if (!BitmapUtils.saveBitmap(CameraUtils.compressBitmap(BitmapUtils.decodeFile(FilePathHelper.getPath(this, uri), 640, 960)), cardPhotoPath)) {
                    cardPhotoPath = ""
                    id_activity_add_settlement_card_bank?.setImageResource(R.drawable.icon_auth_bank_positive)
                    return
                }
                val bitmap = BitmapUtils.decodeFile(File(cardPhotoPath!!))
                id_activity_add_settlement_card_bank?.setImageBitmap(bitmap)
                id_activity_add_settlement_card_bank?.scaleType = ImageView.ScaleType.FIT_XY
            }

        } else if (requestCode == cameraRequestCode) { // 拍照的时候
            try {
                // The camera writes to handheldPhotoPath, set in takePhoto. This reads
                // that file back, scales it to 640x960 and saves over the same path. Any exception
                // clears the path.
                if (!BitmapUtils.saveBitmap(CameraUtils.compressBitmap(BitmapUtils.decodeFile(handheldPhotoPath, 640, 960)), handheldPhotoPath)) {
                    handheldPhotoPath = ""
                } else {
                    val bitmap = BitmapUtils.decodeFile(File(handheldPhotoPath!!))
                    id_activity_add_settlement_sc?.setImageBitmap(bitmap)
                    id_activity_add_settlement_sc?.scaleType = ImageView.ScaleType.FIT_XY
                }
            } catch (e: Exception) {
                handheldPhotoPath = ""
            }
        } else if (requestCode == subbranchRequestCode) {
            // The subbranch id and name come from the BankInfoBean that SelectDataActivity returns
            // under "data", replacing any earlier subbranch choice.
            val bank = data?.getSerializableExtra("data") as BankInfoBean
            subbranchId = bank.subbranchId
            id_activity_add_settlement_opening_subbranch?.text = bank.subbranchName
        }

    }

    /**
     * Called by BottomDialog. The handheld slot opens the camera with a fixed file name, while the
     * front slot opens the card recognizer, which also fills the card number.
     */
    override fun takePhoto() {
        if (hasCameraPermission()) {
            if (isHandheldPhoto!!) {
                // The path must be set before the camera starts, because the camera branch of
                // onActivityResult reads and overwrites this file.
                handheldPhotoPath = File(StoragePaths.PHOTO_DIR, "scjsk.jpg").path
                CameraUtils.takePhoto(this, StoragePaths.PHOTO_DIR, "scjsk.jpg", cameraRequestCode)
            } else {
                BankManager.getInstance().recognize(recognizeCallback, this)
            }
        } else {
            ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The gallery serves both slots; onActivityResult uses isHandheldPhoto to decide which one the
     * picked image fills.
     */
    override fun pickPhoto() {
        CameraUtils.openAlbum(this, galleryRequestCode)
    }
}
