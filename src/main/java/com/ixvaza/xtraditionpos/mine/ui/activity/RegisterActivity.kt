/*
 * Drives one phone-number form in two modes, chosen by the "tag" intent extra: password reset when
 * it equals "resetPwd", registration otherwise. initData adapts the title, the button text and the
 * protocol row to the mode, and initListeners wires the send-code button, the submit button, the
 * protocol checkbox and three document links. The send-code handler validates the form and asks
 * UserPresenter for an SMS code. The presenter holds this activity through a weak TimeCallback
 * reference; onTime shows a countdown and onConfirm restores the button. validateAndSubmit runs a
 * fixed order of checks and then calls resetPwdByPhone or register, and onCancel returns the phone
 * and password to the caller after registering.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Toast
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.main.ui.activity.UrlActivity
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.view.TimeCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import kotlinx.android.synthetic.main.activity_register.*
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * *
 * 注册
 */
class RegisterActivity : BaseActivity(), TimeCallback {
    override fun getLayoutId(): Int {
        return R.layout.activity_register
    }

    /**
     * 倒计时
     */
    override fun onTime(seconds: Long) {
        // Each tick recolors, relabels and disables the button so another code cannot be requested
        // until onConfirm re-enables it. Every step is skipped if the view lookup yields null.
        id_activity_register_btn_send_verify_code?.apply {
            this.setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.color_ea1d1d))
        }
        id_activity_register_btn_send_verify_code?.apply {
            // The remaining seconds are inserted into the label exactly as received, with no
            // unit conversion here.
            this.text =  getString(R.string.text_get_verify_code_count,""+seconds)
        }
        // Both isEnabled and isClickable are cleared, and onConfirm sets both back to true.
        id_activity_register_btn_send_verify_code?.apply {
            this.isEnabled = false
        }
        id_activity_register_btn_send_verify_code?.apply {
            this.isClickable = false
        }
    }
    /**
     * *
     * 页面类型，resetPwd 为重置密码
     */
    private var tag: String? = ""

    /**
     * * 是否未同意协议  默认false
     */
    private var protocolUnchecked = false;

    /**
     * *
     * 初始化视图
     */
    override fun initData() {
        // getStringExtra returns null when the extra is absent, so a missing tag and any value
        // other than "resetPwd" both select registration mode.
        tag = intent.getStringExtra("tag")
        val labelResId: Int
        if ("resetPwd" == tag) {
            id_activity_register_button?.apply {
                this.text = resources.getString(R.string.btn_confirm)
            }
            // Reset mode hides the protocol row, and the reset branch of validateAndSubmit never
            // checks protocolUnchecked.
            id_activity_protocol_layout?.apply {
                this.visibility = View.GONE
            }
            labelResId = R.string.forget_pwd_name
        } else {
            labelResId = R.string.register_name
        }
        // The title resource is picked by the branch above: forget_pwd_name in reset mode,
        // register_name otherwise.
        setCenterTitle(labelResId)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    /**
     * *
     * 绑定点击事件
     */
    override fun initListeners() {
        //获取验证码
        id_activity_register_btn_send_verify_code?.apply {
            this.setOnClickListener(object : SingleClickListener() {
                override fun onSingleClick(view: View?) {
                    //验证手机号是否合法
                    val phone = id_activity_register_edit_phone?.text.toString()
                    // confirmPassword is written to the class field, not a local.
                    // validateAndSubmit overwrites it the same way, so each handler sees the value
                    // read on its own tap.
                    val pwd: String = id_activity_register_edit_password?.text.toString()
                    confirmPassword = id_activity_confirm_register_edit_password?.text.toString()
                    val smsCode = id_activity_register_edit_code?.text.toString()
                    val errMsg: String?
                    when {
                        // The phone must be exactly 11 characters; a 10-digit entry fails here.
                        // Its content is not checked for digits.
                        EmptyUtils.isEmpty(phone) || phone.length != 11 -> errMsg = resources.getString(R.string.text_please_input_phone_hint)
                        "resetPwd" == this@RegisterActivity.tag -> when { //重置密码
                            // Before a code is sent, reset mode only requires both password fields
                            // to be non-empty. Matching and format are checked later in
                            // validateAndSubmit.
                            EmptyUtils.isEmpty(pwd) -> errMsg = resources.getString(R.string.text_please_input_pwd)
                            EmptyUtils.isEmpty(confirmPassword) -> errMsg = ("请输入确认密码")
                            else -> {
                                if ("resetPwd" == this@RegisterActivity.tag) {
                                    // Inside this branch tag is already "resetPwd", so type 2 is
                                    // passed. The return skips the toast at the end.
                                    presenter?.sendSmsCode(phone, 2)
                                } else {
                                    presenter?.sendSmsCode(phone, 1)
                                }
                                return
                            }
                        }
                        else -> when { //注册
                            // Registration needs the full password check before a code is sent.
                            // For example, "abc12345" in both fields sends the code, while
                            // "abc12345" with "abc12346" stops at the mismatch arm.
                            EmptyUtils.isEmpty(pwd) -> errMsg = resources.getString(R.string.text_please_input_pwd)
                            EmptyUtils.isEmpty(confirmPassword) -> errMsg = ("请输入确认密码")
                            pwd != confirmPassword -> errMsg = ("两次密码输入不一致")
                            !isValidPassword(pwd) -> errMsg = ("密码由8-16位数字和字母组成")
                            else -> {
                                if ("resetPwd" == this@RegisterActivity.tag) {
                                    presenter?.sendSmsCode(phone, 2)
                                } else {
                                    // Here tag is not "resetPwd", so type 1 is passed.
                                    presenter?.sendSmsCode(phone, 1)
                                }
                                return
                            }
                        }
                    }
                    // Reached only when some arm assigned errMsg, because every arm that sends a
                    // request returns first.
                    ToastUtils.makeText(AppContext.getContext(), errMsg, Toast.LENGTH_SHORT).show()
                }
            })
        }
        //注册或重新设置密码按钮
        id_activity_register_button?.apply {
            this.setOnClickListener(object : SingleClickListener() {
                override fun onSingleClick(view: View?) {
                    validateAndSubmit()
                }
            })
        }
        /**
         * 选中协议
         */
        cb_checkbox_ll?.setOnClickListener {
            // Each tap flips protocolUnchecked and sets the checkbox to the opposite of the new flag
            // value. Registration is blocked while protocolUnchecked is true.
            if (protocolUnchecked) {
                // protocolUnchecked starts false, so the first tap sets it to true and unchecks
                // the box, and the next tap reverses both.
                protocolUnchecked = false
                cb_checkbox?.apply {
                    this.isChecked = true
                }
            } else {
                protocolUnchecked = true
                cb_checkbox?.apply {
                    this.isChecked = false
                }
            }
        }
        //服务协议
        tv_protocol1?.apply {
            this.setOnClickListener {
                // An empty configured URL makes the tap a no-op. The value is read again below for
                // the intent.
                if (EmptyUtils.isEmpty(ConfigStorage.config("registrationUrl", "").toString())) {
                    return@setOnClickListener
                }
                // UrlActivity receives the page address in "url" and the header text in
                // "titleName".
                val intent = Intent(this@RegisterActivity, UrlActivity::class.java)
                intent.putExtra("url", ConfigStorage.config("registrationUrl", "").toString())
                intent.putExtra("titleName", resources.getString(R.string.text_agree_protocol))
                startActivity(intent)
            }
        }
        //隐私声明
        tv_privacy_protocol1?.apply {
            this.setOnClickListener {
                // Same pattern as the service agreement, using the "registrationPOLICY" config
                // key.
                if (EmptyUtils.isEmpty(ConfigStorage.config("registrationPOLICY", "").toString())) {
                    return@setOnClickListener
                }
                val intent = Intent(this@RegisterActivity, UrlActivity::class.java)
                intent.putExtra("url", ConfigStorage.config("registrationPOLICY", "").toString())
                intent.putExtra("titleName", resources.getString(R.string.reg_privacy_protocol1))
                startActivity(intent)
            }
        }
        //合作协议
        tv_cooperation_protocol1?.apply {
            this.setOnClickListener {
                // Same pattern again, using the "cooperation" config key.
                if (EmptyUtils.isEmpty(ConfigStorage.config("cooperation", "").toString())) {
                    return@setOnClickListener
                }
                val intent = Intent(this@RegisterActivity, UrlActivity::class.java)
                intent.putExtra("url", ConfigStorage.config("cooperation", "").toString())
                intent.putExtra("titleName", resources.getString(R.string.reg_cooperation_protocol1))
                startActivity(intent)
            }
        }
    }

    /**
     * *
     * 初始化Presenter
     */
    private var presenter: UserPresenter? = null
    override fun initPresenter() {
        // The callback is held through a WeakReference, so the presenter keeps no strong reference
        // to the activity through it.
        presenter = UserPresenter(this, WeakReference<TimeCallback>(this))
        // addObserver takes a LifecycleObserver, so from here on the presenter receives this
        // activity's lifecycle events.
        lifecycle.addObserver(presenter!!)
    }
    /**
     * * 再次确认密码
     */
    var confirmPassword: String? = null

    /**
     * * 验证并提交数据
     */
    private fun validateAndSubmit() {
        val phone = id_activity_register_edit_phone?.text.toString()
        val pwd: String = id_activity_register_edit_password?.text.toString()
        confirmPassword = id_activity_confirm_register_edit_password?.text.toString()
        val smsCode = id_activity_register_edit_code?.text.toString()
        val errMsg: String?
        when {
            // Same 11-character phone rule as the send-code handler.
            EmptyUtils.isEmpty(phone) || phone.length != 11 -> errMsg = resources.getString(R.string.text_please_input_phone_hint)
            else -> when {
                "resetPwd" == tag -> when { //重置密码
                    // Reset mode checks the SMS code first, before any password field.
                    EmptyUtils.isEmpty(smsCode) -> errMsg =resources.getString(R.string.text_please_input_sms_code)
                    EmptyUtils.isEmpty(pwd) -> errMsg = resources.getString(R.string.text_please_input_pwd)
                    EmptyUtils.isEmpty(confirmPassword) -> errMsg = ("请输入确认密码")
                    // A password that passes isValidPassword is already 8 to 16 characters long.
                    !isValidPassword(pwd) -> errMsg = ("密码由8-16位数字和字母组成")
                    // The elvis operator binds tighter than "<", so a null confirmPassword counts
                    // as length 0.
                    pwd.length < 8 || confirmPassword?.length ?: 0 < 8 -> errMsg = getString(R.string.text_pwd_min_length)
                    pwd != confirmPassword -> errMsg = ("两次密码输入不一致")
                    else -> {
                        // On a result the activity shows a success toast and closes itself.
                        presenter?.resetPwdByPhone(phone, pwd, smsCode, object : ResultCallback {
                            override fun onResult(subject: Any?) {
                                ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_reset_success), Toast.LENGTH_LONG).show()
                                finish()
                            }
                        })
                        return
                    }
                }
                else -> when { //注册
                    EmptyUtils.isEmpty(pwd) -> errMsg = resources.getString(R.string.text_please_input_pwd)
                    EmptyUtils.isEmpty(confirmPassword) -> errMsg = ("请输入确认密码")
                    // Unlike reset mode, registration checks the SMS code only after both password
                    // fields are non-empty.
                    EmptyUtils.isEmpty(smsCode) -> errMsg = resources.getString(R.string.text_please_input_sms_code)
                    !isValidPassword(pwd) -> errMsg = ("密码由8-16位数字和字母组成")
                    pwd.length < 8 || confirmPassword?.length ?: 0 < 8 -> errMsg = getString(R.string.text_pwd_min_length)
                    pwd != confirmPassword -> errMsg = ("两次密码输入不一致")
                    // This is the last gate before registering: submission goes ahead only while
                    // protocolUnchecked is false.
                    protocolUnchecked -> errMsg = "请同意服务协议"
                    else -> {
                        presenter?.register(phone, pwd, smsCode)
                        return
                    }
                }
            }
        }
        // Shows whichever message the first failing arm chose.
        ToastUtils.makeText(AppContext.getContext(), errMsg, Toast.LENGTH_SHORT).show()
    }
    /**
     * 验证8~16位的字母数字组合
     */
    fun isValidPassword(str: String): Boolean {
        // The lookaheads reject all-digit and all-letter strings, and the class allows only ASCII
        // letters and digits, 8 to 16 of them. For example, "abc12345" passes, "12345678" and
        // "abcdefgh" fail a lookahead, and "abc1234" is too short. The pattern is compiled again
        // on each call.
        return Pattern.compile("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{8,16}\$").matcher(str).matches()
    }

    /**
     * *
     * 注册操作结果
     */
    override fun onCancel() {
        ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_register_success), Toast.LENGTH_LONG).show()
        // The phone and password are read from the fields at this moment and returned with
        // RESULT_OK to the activity that started this one.
        setResult(RESULT_OK, Intent()
                .putExtra("phone", id_activity_register_edit_phone?.text.toString())
                .putExtra("pwd", id_activity_register_edit_password?.text.toString()))
        finish()
    }

    /**
     * 倒计时结束，恢复发送按钮
     */
    override fun onConfirm() {
        // Restores the label from before the countdown and re-enables the button. The color is the
        // same one onTime sets.
        id_activity_register_btn_send_verify_code?.apply {
            this.setTextColor(ContextCompat.getColor(this@RegisterActivity, R.color.color_ea1d1d))
        }
        id_activity_register_btn_send_verify_code?.apply {
            this.text = getString(R.string.text_send_sms)
        }
        id_activity_register_btn_send_verify_code?.apply {
            this.isEnabled = true
        }
        id_activity_register_btn_send_verify_code?.apply {
            this.isClickable = true
        }

    }
}
