/*
 * Validates the phone and password input and hands them to a LoginPresenter, whose result comes
 * back through onLogin. When a user is returned, onLogin registers the phone as the push alias,
 * saves the session and moves on to MainActivity. Register and forgot-password screens are
 * launched for a result, and the phone and password they return fill the input fields. initData
 * may show a policy dialog, and the other listeners toggle password visibility and the remember
 * setting stored in UserStorage.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.content.Intent
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.ChannelUtils
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.main.ui.DialogHelper
import com.ixvaza.xtraditionpos.main.ui.MainActivity
import com.ixvaza.xtraditionpos.mine.presenter.LoginPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import com.ixvaza.xtraditionpos.mine.view.LoginCallback
import com.ixvaza.xtraditionpos.uikit.widget.ConfirmCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

class LoginActivity : BaseActivity(), LoginCallback {

    private var presenter: LoginPresenter? = null
    /**
     * Both the register and forget-password launches use this one code, so onActivityResult treats
     * their results the same way.
     */
    val requestCode: Int = 0x01
    /**
     * Current show or hide state; the click handler flips it before togglePasswordVisibility
     * applies it.
     */
    private var passwordVisible = false
    /**
     * Local flag for the remember choice; it starts false while initViews writes "psw" to storage.
     */
    private var rememberPassword: Boolean = false
    /**
     * Kept as a field so onLogin can use the number typed at submit time as the push alias.
     */
    private var phone = ""

    override fun getLayoutId() = R.layout.activity_login

    private fun login() {
        // The safe call followed by toString gives the text "null" if the view is absent; that is
        // 4 characters and fails the length check.
        phone = findViewById<EditText>(R.id.id_activity_login_edit_phone)?.text.toString()
        val pwd = findViewById<EditText>(R.id.id_activity_login_edit_password)?.text.toString()
        when {
            // The checks run in order, so only the first problem is reported: a phone of 10 digits
            // shows the phone hint before the password is checked.
            EmptyUtils.isEmpty(phone) || phone.length != 11 -> ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_phone_hint), Toast.LENGTH_SHORT).show()
            EmptyUtils.isEmpty(pwd) -> ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_pwd), Toast.LENGTH_SHORT).show()
            else -> presenter?.login(phone, pwd)
        }
    }

    /**
     * A null result, or one without a user, returns at once without any message and leaves the
     * screen open.
     */
    override fun onLogin(result: LoginResult?) {
        val user = result?.user ?: return
        JPushInterface.setAlias(AppContext.getContext(),phone,AliasCallback())
        SessionManager().saveUser(user)
        openActivity(MainActivity::class.java)
        // finish takes login off the back stack, so pressing back in MainActivity does not return
        // here.
        finish()
    }

    /**
     * The alias registration result is ignored, and login carries on whatever it is.
     */
    class AliasCallback : TagAliasCallback {
        override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
        }

    }

    override fun initData() {
        // The dialog shows only when the policy is not yet accepted, a non-empty policy text is
        // configured and the channel is supported.
        if(!ConfigStorage.isPolicyAccepted()&&
                !EmptyUtils.isEmpty(ConfigStorage.config("registrationPOLICY","").toString())
                && ChannelUtils.isSupportedChannel(this)){
            DialogHelper.showPolicyDialog(this,ConfigStorage.config("registrationPOLICY","").toString(),
                    object : ConfirmCallback{
                        // In these callbacks, confirming exits the app and closes login, while
                        // cancelling records the policy as accepted so the dialog is skipped on
                        // later launches.
                        override fun onConfirm() {
                            SessionManager.getInstance().exitApp()
                            finish()
                        }

                        override fun onCancel() {
                            ConfigStorage.setPolicyAccepted()
                        }

                    })
        }

    }

    override fun initListeners() {
        val loginButton = findViewById<Button>(R.id.id_activity_login_button)
        loginButton?.setOnClickListener {
            login()
        }

        val registerText = findViewById<TextView>(R.id.id_activity_login_register)
        registerText?.setOnClickListener {
            val intent = Intent(this@LoginActivity, RegisterActivity::class.java)
            intent.putExtra("tag", "register")
            startActivityForResult(intent, requestCode)
        }

        val forgetText = findViewById<TextView>(R.id.id_activity_login_forget_password)
        forgetText?.setOnClickListener {
            val intent = Intent(this@LoginActivity, ForgetPwdActivity::class.java)
            startActivityForResult(intent, requestCode)
        }

        val isShow = findViewById<ImageView>(R.id.id_activity_login_pwd_isshow)
        isShow?.setOnClickListener {
            passwordVisible = !passwordVisible
            togglePasswordVisibility()
        }

        val remember = findViewById<LinearLayout>(R.id.id_activity_login_remember_pwd_ll)
        remember?.setOnClickListener {
            // Each tap writes the stored value and swaps the image: when the flag is true it
            // stores "psw" and clears the flag, otherwise it stores an empty string and sets it.
            if (rememberPassword) {
                UserStorage.setRemember("psw")
                rememberPassword = false
                findViewById<ImageView>(R.id.id_activity_login_remember_pwd_iv).setImageResource(R.drawable.frame_select)
            } else {
                UserStorage.setRemember("")
                rememberPassword = true
                findViewById<ImageView>(R.id.id_activity_login_remember_pwd_iv).setImageResource(R.drawable.frame)

            }
        }
    }

    override fun initViews() {
        presenter = LoginPresenter(this)
        // Added as a lifecycle observer so the presenter receives this activity's lifecycle
        // events.
        lifecycle.addObserver(presenter!!)
        // Every time this screen is created, the stored remember value is reset to "psw", whatever
        // the user chose before.
        UserStorage.setRemember("psw")
    }


    private fun togglePasswordVisibility() {
        if (passwordVisible) {
            findViewById<ImageView>(R.id.id_activity_login_pwd_isshow)?.setImageResource(R.drawable.icon_stats_show)
            findViewById<EditText>(R.id.id_activity_login_edit_password)?.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            findViewById<ImageView>(R.id.id_activity_login_pwd_isshow)?.setImageResource(R.drawable.icon_stats_hide)
            findViewById<EditText>(R.id.id_activity_login_edit_password)?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
        // Changing inputType can move the cursor, so it is placed back at the end of the text, or
        // at 0 if there is no text.
        findViewById<EditText>(R.id.id_activity_login_edit_password)?.setSelection(findViewById<EditText>(R.id.id_activity_login_edit_password)?.text?.toString()?.length
                ?: 0)
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result for this request code fills the fields; a missing extra sets
        // null text on that field.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            val phone = data?.getStringExtra("phone")
            val pwd = data?.getStringExtra("pwd")
            findViewById<EditText>(R.id.id_activity_login_edit_phone)?.setText(phone)
            findViewById<EditText>(R.id.id_activity_login_edit_password)?.setText(pwd)
        }
    }

}
