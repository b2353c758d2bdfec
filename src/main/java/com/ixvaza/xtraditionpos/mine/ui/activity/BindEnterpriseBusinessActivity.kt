/*
 * Collects the legal person's name, ID card number and settlement card number for an enterprise
 * business, validates them in order and submits them through UserPresenter. The presenter answers
 * through onRefresh, which finishes BindBusinessActivity through the activity stack, shows a
 * success toast and closes this screen.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.widget.Button
import android.widget.EditText
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.ActivityStack
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.view.RefreshCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import java.lang.ref.WeakReference

class BindEnterpriseBusinessActivity : BaseActivity(), RefreshCallback {

    private var presenter: UserPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_enterprise_business
    }

    override fun initViews() {
        setCenterTitle(R.string.text_bind_enterprise_business)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    override fun initListeners() {
        findViewById<Button>(R.id.id_activity_bind_business_enterprise_button)?.setOnClickListener {
            submitBindInfo()
        }
    }

    override fun initPresenter() {
        presenter = UserPresenter(this,WeakReference<RefreshCallback>(this))
        lifecycle.addObserver(presenter!!)
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own toast:
     * empty name, empty ID card, invalid ID card, empty card, invalid bank card. Only when all of
     * them pass is bindBusiness called, with 1 as the last argument where the personal screen
     * passes 2.
     */
    fun submitBindInfo(){
        // If a view is absent, the safe call gives null and toString() turns it into the text
        // null, which is not empty.
        val name = findViewById<EditText>(R.id.id_activity_bind_business_enterprise_name)?.text.toString()
        val idcard = findViewById<EditText>(R.id.id_activity_bind_business_enterprise_idcard)?.text.toString()
        val card = findViewById<EditText>(R.id.id_activity_bind_business_enterprise_settlement_card)?.text.toString()
        if (EmptyUtils.isEmpty(name)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_legal_person_name, Toast.LENGTH_SHORT).show()
            return
        }
        if (EmptyUtils.isEmpty(idcard)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_legal_person_id_card, Toast.LENGTH_SHORT).show()
            return
        }
        // validateIdCard must return exactly 0; every other result is treated as invalid.
        if (EmptyUtils.validateIdCard(idcard) != 0){
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_correct_idcard, Toast.LENGTH_SHORT).show()
            return
        }
        if (EmptyUtils.isEmpty(card)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_settlement_card, Toast.LENGTH_SHORT).show()
            return
        }
        if (!EmptyUtils.isBankCard(card)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_correct_card_num, Toast.LENGTH_SHORT).show()
            return
        }
        presenter?.bindBusiness(name,idcard,card,1)
    }

    override fun onRefresh() {
        // BindBusinessActivity is finished first, so leaving this screen does not land back on it.
        ActivityStack.getInstance().finishActivity(BindBusinessActivity::class.java)
        ToastUtils.makeText(AppContext.getContext(), R.string.text_bind_success, Toast.LENGTH_SHORT).show()
        finish()
    }

}
