/*
 * Binds a personal business. The holder's name and ID card number come from the stored user, so
 * only the settlement card number is typed in. Submission goes through UserPresenter, and
 * onRefresh finishes BindBusinessActivity, shows a success toast and closes this screen.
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
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.view.RefreshCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import java.lang.ref.WeakReference

class BindPersonalBusinessActivity : BaseActivity(), RefreshCallback {

    private var presenter: UserPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_personal_business
    }

    override fun initViews() {
        setCenterTitle(R.string.text_bind_personal_business)
        setLeftIcon(R.drawable.icon_nav_back)
        // Both values come from UserStorage. With no stored user, setText receives null, which a
        // TextView shows as empty text.
        findViewById<EditText>(R.id.id_activity_bind_personal_business_name)?.setText(UserStorage.getUser()?.fullName)
        findViewById<EditText>(R.id.id_activity_bind_personal_business_idcard)?.setText(UserStorage.getUser()?.idnumber)
        // With both fields locked, the name and ID card sent are the stored values, and
        // submitBindInfo validates only the card.
        findViewById<EditText>(R.id.id_activity_bind_personal_business_name).isEnabled = false
        findViewById<EditText>(R.id.id_activity_bind_personal_business_idcard).isEnabled = false
    }

    override fun initListeners() {
        findViewById<Button>(R.id.id_activity_bind_personal_business_button)?.setOnClickListener {
            submitBindInfo()
        }
    }

    override fun initPresenter() {
        presenter = UserPresenter(this,WeakReference<RefreshCallback>(this))
        lifecycle.addObserver(presenter!!)
    }

    /**
     * Stops at the first failing check, first an empty card and then an invalid bank card, each
     * with its own toast. Name and ID card go through unchecked. The last argument, 2, differs
     * from the 1 sent by the enterprise screen.
     */
    fun submitBindInfo(){
        val name = findViewById<EditText>(R.id.id_activity_bind_personal_business_name)?.text.toString()
        val idcard = findViewById<EditText>(R.id.id_activity_bind_personal_business_idcard)?.text.toString()
        val card = findViewById<EditText>(R.id.id_activity_bind_personal_business_settlement_card)?.text.toString()
        if (EmptyUtils.isEmpty(card)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_settlement_card, Toast.LENGTH_SHORT).show()
            return
        }
        if (!EmptyUtils.isBankCard(card)) {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_please_input_correct_card_num, Toast.LENGTH_SHORT).show()
            return
        }
        presenter?.bindBusiness(name,idcard,card,2)
    }

    override fun onRefresh() {
        // Finishing BindBusinessActivity as well means the user returns to whatever screen lies
        // below it.
        ActivityStack.getInstance().finishActivity(BindBusinessActivity::class.java)
        ToastUtils.makeText(AppContext.getContext(), R.string.text_bind_success, Toast.LENGTH_SHORT).show()
        finish()
    }

}
