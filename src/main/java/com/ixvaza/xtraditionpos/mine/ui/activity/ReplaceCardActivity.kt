/*
 * Lets the user enter or scan a replacement settlement card, with its card number, opening bank
 * and branch. The scan button starts BankManager recognition with the callback field. On success
 * that callback fills in the number and asks AuthPresenter for the card's bin, and onCardBin then
 * writes the returned bank name into the opening-bank field. initData clears the three fields and
 * configures the shared BankManager instance used by later scans. The save button checks the three
 * fields in order and stops at the first empty one with a toast.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.graphics.Bitmap
import android.view.View
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.CardBin
import com.ixvaza.xtraditionpos.mine.repository.bean.request.UpdateDebitCardBean
import com.ixvaza.xtraditionpos.mine.view.CardBinCallback
import com.ixvaza.xtraditionpos.mine.view.MarkerCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import exocr.bankcard.BankManager
import exocr.bankcard.DataCallBack
import exocr.bankcard.EXBankCardInfo
import kotlinx.android.synthetic.main.activity_replace_card.*
import java.lang.ref.WeakReference

class ReplaceCardActivity : BaseActivity(), CardBinCallback, MarkerCallback {
    override fun getLayoutId(): Int {
        return R.layout.activity_replace_card
    }

    /**
     * A null bin or bankname passes null to setText, which a TextView shows as empty text.
     */
    override fun onCardBin(bin: CardBin?) {
        id_activity_replace_opening_bank?.setText(bin?.bankname)
    }

    /**
     *  银行卡识别
     */
    val callback: DataCallBack = object : DataCallBack {
        // Only a non-empty recognized number is used. The explicit null test lets cardNo be passed
        // as a non-null String, which EmptyUtils.isEmpty alone does not establish.
        override fun onRecSuccess(i: Int, info: EXBankCardInfo?) {
            val cardNo = info?.strNumbers
            if (!EmptyUtils.isEmpty(cardNo)) {
                id_activity_replace_card_bank_number?.setText(cardNo)
                if (null != cardNo) {
                    authPresenter?.queryCardBin(cardNo)
                }
            }
        }

        // Failure, cancellation and camera denial are all ignored, and the fields keep their
        // current values.
        override fun onRecFailed(i: Int, bitmap: Bitmap?) {

        }

        override fun onRecCanceled(i: Int) {

        }

        override fun onCameraDenied() {

        }
    }

    /**
     * *
     * 初始化views
     */
    override fun initData() {
        setCenterTitle(getString(R.string.text_replace_settlement_card))
        setLeftIcon(R.drawable.icon_nav_back)
        id_activity_replace_card_bank_number?.setText("")
        id_activity_replace_opening_bank?.setText("")
        id_activity_replace_opening_branch?.setText("")
        // These settings go on the BankManager singleton and stay in force for each recognize call
        // below: no custom view, no logo, no photo, automatic flash and portrait-only recognition.
        BankManager.getInstance().setView(null)
        BankManager.getInstance().showLogo(false)
        BankManager.getInstance().setShowPhoto(false)
        BankManager.getInstance().setAutoFlash(true)
        BankManager.getInstance().setRecoSupportOrientation(BankManager.supportOrientations.onlyPortrait)
    }

    /**
     * 绑定监听
     */
    override fun initListeners() {
        //保存
        id_activity_replace_save?.apply {
            // This is a plain OnClickListener rather than SingleClickListener, so each tap runs
            // the checks again.
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val cardBankName = id_activity_replace_opening_bank?.text.toString()
                    val cardNum = id_activity_replace_card_bank_number?.text.toString()
                    val cardBranchName = id_activity_replace_opening_branch?.text.toString()
                    when {
                        // Checks run in the order number, bank, branch, and only the first empty
                        // field is reported.
                        EmptyUtils.isEmpty(cardNum) -> {
                            ToastUtils.makeText(AppContext.getContext(), "请输入银行卡号", Toast.LENGTH_SHORT).show()
                            return
                        }
                        EmptyUtils.isEmpty(cardBankName) -> {
                            ToastUtils.makeText(AppContext.getContext(), "请输入开户行", Toast.LENGTH_SHORT).show()
                            return
                        }
                        EmptyUtils.isEmpty(cardBranchName) -> {
                            ToastUtils.makeText(AppContext.getContext(), "请输入开户支行", Toast.LENGTH_SHORT).show()
                            return
                        }
                    }
                    val req = UpdateDebitCardBean()
                    req.screenNum = cardNum
                }
            })
        }

        //去识别银行卡号
        id_activity_replace_card_bank_scan?.apply {
            this.setOnClickListener(object : SingleClickListener() {
                override fun onSingleClick(v : View?) {
                    // Recognition starts only when hasCameraPermission reports true; otherwise a
                    // toast asks the user to enable the camera.
                    if (hasCameraPermission()) {
                        BankManager.getInstance().recognize(callback, this@ReplaceCardActivity)
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
                    }
                }
            })
        }
    }

    /**
     * 初始化presenter
     */
    override fun initPresenter() {
        // Each presenter gets a weak reference to this activity under a different callback
        // interface: CardBinCallback for AuthPresenter and MarkerCallback for UserPresenter.
        authPresenter = AuthPresenter(this, WeakReference<CardBinCallback>(this))
        userPresenter = UserPresenter(this, WeakReference<MarkerCallback>(this))
        // authPresenter receives this activity's lifecycle events from here on.
        lifecycle.addObserver(authPresenter!!)
    }

    private var authPresenter: AuthPresenter? = null
    private var userPresenter: UserPresenter? = null
}
