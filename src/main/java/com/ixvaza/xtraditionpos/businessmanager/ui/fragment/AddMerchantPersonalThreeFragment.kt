/*
 * Collects the bank card number and reserved phone for a personal merchant, shows the stored
 * user's contact name and masked ID number, and hands the input to BusinessManagerPresenter. The
 * host activity, when it implements MerchantInfoView, supplies card scanning and the setup
 * callbacks. The presenter reports back through onConfirm, which marks the stored user's merchant
 * status, opens LivingBodyActivity and closes the host. initView must run before submitting,
 * because the presenter is created there.
 */
package com.ixvaza.xtraditionpos.businessmanager.ui.fragment

import android.widget.Toast
import android.content.Context
import android.content.Intent
import android.view.View
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.callback.ConfirmCallback
import com.ixvaza.xtraditionpos.businessmanager.callback.MerchantInfoView
import com.ixvaza.xtraditionpos.businessmanager.presenter.BusinessManagerPresenter
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseFragment
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.IdCardMasker
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.LivingBodyActivity
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import kotlinx.android.synthetic.main.activity_add_merchant_personal_three.*
import java.lang.ref.WeakReference

/**
 *
 * 填写个人商户信息 - 银行卡信息
 */

class AddMerchantPersonalThreeFragment: BaseFragment(), ConfirmCallback {

    companion object {

    }

    /**
     * Created in initView; until then submit's safe call sends nothing.
     */
    private var presenter: BusinessManagerPresenter? = null

    /**
     * Holds the host only while attached: set in onAttach when the host implements
     * MerchantInfoView, cleared in onDetach, so every use goes through a safe call.
     */
    private var callback: MerchantInfoView? = null

    private var merNo: String? = null

    /**
     * 提交
     */
    private val submitListener: SingleClickListener = object : SingleClickListener() {
        override fun onSingleClick(view: View) {
            super.onSingleClick(view)
            submit()
        }
    }

    /**
     * Reached through the ConfirmCallback reference given to the presenter. The changed status is
     * saved before the next screen starts, and the host is finished so going back does not return
     * to this form.
     */
    override fun onConfirm() {
        //修改用户信息中商户状态值
        val user = UserStorage.getUser()
        user.merStatus = "9"
        SessionManager.getInstance().saveUser(user)
        startActivity(Intent(mActivity, LivingBodyActivity::class.java))
        mActivity.finish()
    }

    override fun initView(view: View) {
        merNo = mActivity.intent.getStringExtra("merNo")
        callback?.initIdCardCallback()
        callback?.initBankCardCallback()
        // The presenter gets this fragment only as a WeakReference, so it does not keep the
        // fragment alive. Registering it as a lifecycle observer lets it follow the fragment's
        // lifecycle.
        presenter = BusinessManagerPresenter(this, WeakReference<ConfirmCallback>(this))
        lifecycle.addObserver(presenter!!)
        // Name and masked ID number come from the stored user and are only shown, not submitted
        // from here.
        id_activity_add_personal_cardholder_name?.let {
            val user = UserStorage.getUser()
            it.text = user.linkMan
        }
        id_activity_add_personal_cardholder_idcard?.let {
            val user = UserStorage.getUser()
            it.text = IdCardMasker.mask(user.legalCerno)
        }
        bindListeners()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_merchant_personal_three
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MerchantInfoView) {
            callback = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    /**
     * 绑定监听事件
     */
    private fun bindListeners() {
        // The submit button goes through SingleClickListener, while the scan button uses a plain
        // listener.
        id_activity_add_merchant_personal_three_button?.setOnClickListener(submitListener)
        id_activity_add_merchant_personal_scan_card?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // The card field is handed to the host before the scan starts, so the host
                // already has its target when the scan returns.
                callback?.bindEditText(id_activity_add_personal_credit_card)
                callback?.scanBankCard()
            }
        })
    }

    /**
     * 提交
     */
    private fun submit() {
        val card_number = id_activity_add_personal_credit_card?.text.toString()
        val reserve_phone = id_activity_add_personal_reserved_phone?.text.toString()
        // The checks run in order: an empty card number is reported first, then an empty phone.
        // Only when both have text does the presenter get the values.
        when {
            ( EmptyUtils.isEmpty(card_number) ) -> { ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_bank_card, Toast.LENGTH_SHORT).show() }
            ( EmptyUtils.isEmpty(reserve_phone) ) -> { ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_card_reserve_phone, Toast.LENGTH_SHORT).show() }
            else -> { presenter?.submitPersonalThreeInfo("","", card_number, reserve_phone, "1") }
        }
    }

}
