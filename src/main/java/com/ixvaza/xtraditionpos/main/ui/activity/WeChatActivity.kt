/*
 * Form for registering a WeChat merchant. The user enters business name, short name, contact
 * person and phone, and picks an industry; the data is then submitted through AuthPresenter. The
 * industry comes from LifeMccTypeActivity, which is started for a result; onActivityResult stores
 * the chosen bean and its mccNum, and the submit check requires that value. When the presenter
 * calls onReset through the weak ResetCallback, the QR code screen is opened, the WeChat part flag
 * "0" is stored and this form closes.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.widget.Toast
import android.app.Activity
import android.content.Intent
import android.text.TextUtils

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.life.ui.activity.LifeMccTypeActivity
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.request.WechatMerchantRequest
import com.ixvaza.xtraditionpos.mine.view.ResetCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

import kotlinx.android.synthetic.main.activity_we_chat.*

import java.lang.ref.WeakReference

class WeChatActivity : BaseActivity(), ResetCallback {

    /**
     * Null until an industry is picked, and the submit button refuses to send while it is empty.
     */
    var mccNum: String? = null
        private set

    private var selectedMcc: LifeMccDetailBean? = null
    private var presenter: AuthPresenter? = null

    /**
     * Request code for the industry picker; onActivityResult compares against this same value.
     */
    var requestCode: Int = 1
        private set

    override fun getLayoutId(): Int = R.layout.activity_we_chat

    override fun initData() {
        setCenterTitle(R.string.text_input_basic_info)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    override fun initListeners() {
        id_we_chat_activity_button?.setOnClickListener {
            val businessName = id_we_chat_business_name?.text.toString()
            val businessShortName = id_we_chat_business_short_name?.text.toString()
            val businessContactPerson = id_we_chat_business_contact_person?.text.toString()
            val businessPhone = id_we_chat_business_phone?.text.toString()
            // The checks run in field order and stop at the first failure, so each tap shows at
            // most one toast.
            if (TextUtils.isEmpty(businessName)) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_import_business_name, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(businessShortName)) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_import_business_short_name, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(businessContactPerson)) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_import_business_contact_person, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The phone must be exactly 11 characters, so a 10-character entry gets the same toast
            // as an empty one; the characters themselves are not checked.
            if (TextUtils.isEmpty(businessPhone) || businessPhone.length != 11) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_import_business_phone, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(this@WeChatActivity.mccNum)) {
                ToastUtils.makeText(AppContext.getContext(), R.string.text_please_import_business_industry, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The merchant number comes from UserStorage rather than a form field; it is the same
            // value shown in id_we_chat_user_num.
            val request = WechatMerchantRequest(UserStorage.getMerNo(), businessName, businessShortName, businessContactPerson, businessPhone, this@WeChatActivity.mccNum)
            presenter?.submitWechatMerchant(request)
        }
    }

    override fun initPresenter() {
        presenter = AuthPresenter(this, WeakReference<ResetCallback>(this))
        lifecycle.addObserver(presenter!!)
        // The industry picker and the merchant-number label are set up here rather than in
        // initListeners.
        id_we_chat_business_industry?.setOnClickListener {
            val intent = Intent(this@WeChatActivity, LifeMccTypeActivity::class.java)
            intent.putExtra("type", "2")
            startActivityForResult(intent, requestCode)
        }
        id_we_chat_user_num?.text = UserStorage.getMerNo()
    }

    override fun onReset() {
        openActivity(WeChatQRCodeActivity::class.java)
        // finish closes this form after the QR screen is started, so Back from that screen does
        // not return here.
        UserStorage.setWechatPart("0")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // A missing extra leaves selectedMcc null, which also clears the label and mccNum, so
            // submit stays blocked until a new pick.
            selectedMcc = data?.getSerializableExtra("mccData") as LifeMccDetailBean?
            id_we_chat_business_industry?.text = selectedMcc?.mccName
            mccNum = selectedMcc?.mccNum
        }
    }
}
