/*
 * Collects a bank card number, holder name, ID number and reserved phone, with an optional camera
 * scan that fills in the card number, and submits them through AuthPresenter. initViews configures
 * the BankManager recognizer for portrait-only scanning with auto flash and no logo or photo, and
 * the scan button starts recognition only when camera permission is granted. The presenter is
 * built in initData with weak references to this activity as both its ActionCallback and its
 * EmptyCallback, then registered as a lifecycle observer. onAction, the ActionCallback hook, shows
 * a success toast and closes the screen.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import android.widget.Toast
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.view.ActionCallback
import com.ixvaza.xtraditionpos.mine.view.EmptyCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import exocr.bankcard.BankManager
import exocr.bankcard.DataCallBack
import exocr.bankcard.EXBankCardInfo
import kotlinx.android.synthetic.main.activity_auth_trade_card.*
import java.lang.ref.WeakReference

class AuthTradeCardActivity : BaseActivity(), ActionCallback, EmptyCallback {

    /** =================================================== 界面生命周期 =================================================== */

    override fun getLayoutId(): Int = R.layout.activity_auth_trade_card

    override fun initViews() {
        setCenterTitle(R.string.text_add_bank_card)
        setLeftIcon(R.drawable.icon_nav_back)

        // Settings go to the instance returned by getInstance() and are applied before any scan
        // can start from this screen.
        BankManager.getInstance().setView(null)
        BankManager.getInstance().showLogo(false)
        BankManager.getInstance().setShowPhoto(false)
        BankManager.getInstance().setAutoFlash(true)
        BankManager.getInstance().setRecoSupportOrientation(BankManager.supportOrientations.onlyPortrait);
    }

    override fun initListeners() {
        // The permission check runs at click time; without permission only a toast appears and no
        // permission request is made.
        id_activity_auth_trade_card_scan_code?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(view: View) {
                // 已打开权限
                if (hasCameraPermission()) {
                        BankManager.getInstance().recognize(recognizeCallback, this@AuthTradeCardActivity)
                } else {
                    ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
                }
            }
        })
        id_activity_auth_trade_card_button?.setOnClickListener { submitCardInfo() }
    }

    /** =================================================== Presenter 相关回调、生命周期 =================================================== */

    private var presenter: AuthPresenter? = null

    override fun initData() {
        // The two callback roles are passed as WeakReference, while the first argument is a plain
        // reference to this activity.
        presenter = AuthPresenter(this, WeakReference(this), WeakReference(this))
        // Registering as an observer lets the presenter receive this activity's lifecycle events.
        lifecycle.addObserver(presenter ?: throw NullPointerException())
    }

    override fun onAction() {
        ToastUtils.makeText(this, R.string.text_add_success, Toast.LENGTH_SHORT).show()
        finish()
    }

    private val recognizeCallback : DataCallBack = object : DataCallBack {
        // Only a non-empty recognized number overwrites the card field; cancelled, denied and
        // failed scans leave the form unchanged because their handlers are empty.
        override fun onRecSuccess(index: Int, info: EXBankCardInfo?) {
            if (!EmptyUtils.isEmpty(info?.strNumbers)) {
                id_activity_auth_trade_card_credit_card?.setText(info?.strNumbers)
            }
        }

        override fun onRecCanceled(index: Int) {
        }

        override fun onCameraDenied() {
        }

        override fun onRecFailed(index: Int, bmFailed: Bitmap?) {
        }
    }

    /**
     * Returns the same callback instance that the scan button passes to recognize.
     */
    fun getRecognizeCallback(): DataCallBack {
        return recognizeCallback
    }

    /** =================================================== 流程处理 =================================================== */

    private fun submitCardInfo() {
        // 持卡人姓名
        val name: String = id_activity_auth_trade_card_name?.text.toString()
        // 持卡人身份证
        val idcard: String = id_activity_auth_trade_card_idcard?.text.toString()
        // 卡号
        val creditCard: String = id_activity_auth_trade_card_credit_card?.text.toString()
        // 手机号
        val phone: String = id_activity_auth_trade_card_reserved_phone?.text.toString()

        // The first failing check shows its toast and nothing is submitted, with the card number
        // checked before the name and ID. The ID must make validateIdCard return 0, and the phone
        // must be exactly 11 characters, so 10 or 12 digits both fail.
        when {
            EmptyUtils.isEmpty(creditCard) -> ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_credit_card), Toast.LENGTH_SHORT).show()
            TextUtils.isEmpty(name) -> ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_real_name, Toast.LENGTH_SHORT).show()
            TextUtils.isEmpty(idcard) -> ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_id_card, Toast.LENGTH_SHORT).show()
            EmptyUtils.validateIdCard(idcard) != 0 -> ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_correct_idcard, Toast.LENGTH_SHORT).show()
            EmptyUtils.isEmpty(phone) || phone.length != 11 -> ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_phone_hint), Toast.LENGTH_SHORT).show()
            else -> presenter?.authRealName(name, idcard, creditCard, phone)
        }
    }
}
