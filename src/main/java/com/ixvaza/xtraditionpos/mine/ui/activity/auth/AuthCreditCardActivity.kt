/*
 * Collects a credit card number, reserved phone number and, when enabled, an SMS code, then asks
 * AuthPresenter to bind the card. initData reads the intent extras that decide whether the SMS row
 * is shown and which label the button gets, fills the cardholder name and masked ID from
 * UserStorage, and configures the shared BankManager scanner. The scan button starts recognition,
 * and its success callback writes the scanned number into the card field. The presenter reports
 * back through onAmount while a countdown runs, onClear when it ends and onText to close the
 * screen, while submit validates the fields before calling bindCreditCard.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import android.widget.Toast
import android.graphics.Bitmap
import android.support.v4.content.ContextCompat
import android.view.View
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.IdCardMasker
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.view.AmountCallback
import com.ixvaza.xtraditionpos.mine.view.EmptyCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import exocr.bankcard.BankManager
import exocr.bankcard.DataCallBack
import exocr.bankcard.EXBankCardInfo
import kotlinx.android.synthetic.main.activity_auth_credit_card.*
import java.lang.ref.WeakReference

class AuthCreditCardActivity : BaseActivity(), AmountCallback, EmptyCallback {

    override fun getLayoutId() = R.layout.activity_auth_credit_card

    /**
     * Created in initPresenter and registered as a lifecycle observer; it stays null until then,
     * which is why every use goes through a safe call.
     */
    var presenter: AuthPresenter? = null
        private set

    /**
     * Read from the "isSendCode" extra, defaulting to false; it controls both whether the SMS row
     * is visible and whether an empty verification code blocks submission.
     */
    private var sendCodeEnabled = false

    private val scanRequestCode = 1

    /**
     * merchantNo and serialNo come from the "merno" and "sn" extras; getStringExtra yields null
     * when an extra is absent, and that null is passed on to bindCreditCard unchanged.
     */
    private var merchantNo: String? = ""

    private var serialNo: String? = ""

    val recognitionCallback = object : DataCallBack {

        override fun onRecFailed(code: Int, bitmap: Bitmap?) {
        }

        override fun onCameraDenied() {
        }

        // Only a non-empty recognized number replaces the field text; a failure, a cancel or a
        // camera denial leaves the field as it was.
        override fun onRecSuccess(code: Int, info: EXBankCardInfo?) {
            val bankNo = info?.strNumbers
            if (!EmptyUtils.isEmpty(bankNo))
                id_activity_auth_credit_card?.setText(bankNo)
        }

        override fun onRecCanceled(code: Int) {
        }
    }

    /**
     * Receives the remaining seconds of the countdown; the button is greyed and disabled so no
     * second code can be requested until onClear restores it.
     */
    override fun onAmount(second: Long) {
        id_activity_auth_card_send_code.setBackground(null)
        id_activity_auth_card_send_code?.setTextColor(ContextCompat.getColor(this, R.color.color_999999))
        id_activity_auth_card_send_code?.text = getString(R.string.text_get_verify_code_count, "$second")
        id_activity_auth_card_send_code?.isEnabled = false
        id_activity_auth_card_send_code?.isClickable = false
    }

    /**
     * Any content delivered through EmptyCallback closes the screen, and the content itself is
     * ignored.
     */
    override fun onText(content: String?) {
        finish()
    }

    override fun initData() {
        setCenterTitle(R.string.text_auth_credit_card)
        setLeftIcon(R.drawable.icon_nav_back)
        sendCodeEnabled = intent.getBooleanExtra("isSendCode", false)
        merchantNo = intent.getStringExtra("merno")
        serialNo = intent.getStringExtra("sn")
        id_activity_auth_send_code_layout?.visibility = if (sendCodeEnabled) View.VISIBLE else View.GONE
        id_activity_auth_credit_card_button?.text = if (sendCodeEnabled) resources.getString(R.string.btn_submit) else resources.getString(R.string.btn_next)
        id_activity_auth_cardholder_name?.text = UserStorage.getUser()?.linkMan
        id_activity_auth_cardholder_idcard?.text = IdCardMasker.mask(UserStorage.getUser()?.legalCerno)

        // These settings go to the BankManager singleton and must be in place before the scan
        // button calls recognize.
        BankManager.getInstance().setView(null)
        BankManager.getInstance().showLogo(false)
        BankManager.getInstance().setShowPhoto(false)
        BankManager.getInstance().setAutoFlash(true)
        BankManager.getInstance().setRecoSupportOrientation(exocr.bankcard.BankManager.supportOrientations.onlyPortrait)
    }

    override fun initListeners() {
        id_activity_auth_scan_code?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View?) {
                //实现点击拍照，启动识别控件
                if (hasCameraPermission()) {
                    BankManager.getInstance().recognize(recognitionCallback, this@AuthCreditCardActivity)
                }
                else {
                    ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
                }
            }
        })

        id_activity_auth_credit_card_button?.setOnClickListener { submit() }
        id_activity_auth_card_send_code?.setOnClickListener {
            val phone = id_activity_auth_reserved_phone?.text.toString()
            // The phone must be non-empty and exactly 11 characters long; a 10-character entry
            // shows the hint toast and sends no request.
            if (!EmptyUtils.isEmpty(phone) && phone.length == 11)
                presenter?.sendSmsCode(phone, 3)
            else
                ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_phone_hint), Toast.LENGTH_SHORT).show()
        }
    }

    override fun initPresenter() {
        // The activity passes itself as both callbacks, wrapped in WeakReference, so the presenter
        // can report the countdown, its reset and completion.
        presenter = AuthPresenter(this, WeakReference<AmountCallback>(this), WeakReference<EmptyCallback>(this))
        lifecycle.addObserver(presenter!!)
    }

    /**
     * Undoes onAmount by restoring the button's themed background, white text, send label and
     * clickability.
     */
    override fun onClear() {
        id_activity_auth_card_send_code.background = resources.getDrawable(R.drawable.shape_round_btn_theme_r5)
        id_activity_auth_card_send_code?.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        id_activity_auth_card_send_code?.text = getString(R.string.text_send_sms)
        id_activity_auth_card_send_code?.isEnabled = true
        id_activity_auth_card_send_code?.isClickable = true
    }

    private fun submit() {
        val creditCardNo = id_activity_auth_credit_card?.text.toString()
        val reservedPhone = id_activity_auth_reserved_phone?.text.toString()
        val verifyCode = id_activity_auth_card_code?.text.toString()
        // The checks run in order and only the first failing one shows a toast; when
        // sendCodeEnabled is false, an empty code is still passed through to bindCreditCard.
        when {
            EmptyUtils.isEmpty(creditCardNo) -> ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_credit_card), Toast.LENGTH_SHORT).show()

            EmptyUtils.isEmpty(reservedPhone) || reservedPhone.length != 11 -> ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_phone_hint), Toast.LENGTH_SHORT).show()

            EmptyUtils.isEmpty(verifyCode) && sendCodeEnabled -> ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_sms_code), Toast.LENGTH_SHORT).show()

            else -> presenter?.bindCreditCard(creditCardNo, reservedPhone, merchantNo, serialNo, verifyCode)
        }
    }
}
