/*
 * Resets a password using a phone number, an SMS code and a new password, with a register branch
 * chosen by mode. The send-code button asks the presenter for an SMS. The onTime and onConfirm
 * hooks turn that button into a disabled countdown and then back into an enabled send button.
 * submitForm validates the form locally; after a successful reset it returns phone and password to
 * the caller as a RESULT_OK intent and finishes. onCancel returns the same pair. A protocol link
 * opens the configured registration URL in UrlActivity.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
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
import java.lang.ref.WeakReference
import java.util.regex.Pattern

class ForgetPwdActivity : BaseActivity(), TimeCallback {
   //页面类型 默认是重置密码
    private var mode = "resetPwd"

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_pwd
    }

    /**
     * Called from outside this class with the remaining time. Each tick recolours, relabels and
     * disables the send button, so no second code can be requested during the countdown.
     */
    override fun onTime(time: Long) {
        findViewById<Button>(R.id.id_activity_forget_btn_send_verify_code)?.setTextColor(ContextCompat.getColor(this, R.color.color_ea1d1d))

        findViewById<Button>(R.id.id_activity_forget_btn_send_verify_code)?.setText(getString(R.string.text_get_verify_code_count, "" + time))
        findViewById<Button>(R.id.id_activity_forget_btn_send_verify_code)?.setEnabled(false)
        findViewById<Button>(R.id.id_activity_forget_btn_send_verify_code)?.setClickable(false)
    }

    /**
     * Hands the typed phone and password back to the caller as the extras "phone" and "pwd" with
     * RESULT_OK, the same keys the reset success path uses.
     */
    override fun onCancel() {
        ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_register_success), Toast.LENGTH_LONG).show()
        var intent = Intent()
        intent?.putExtra("phone", findViewById<EditText>(R.id.id_activity_forget_edit_phone)?.text.toString())
        intent.putExtra("pwd", findViewById<EditText>(R.id.id_activity_forget_edit_password)?.text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Undoes onTime: the label returns to the send text and the button becomes clickable again.
     */
    override fun onConfirm() {
        findViewById<Button>(R.id.id_activity_forget_btn_send_verify_code)?.setTextColor(ContextCompat.getColor(this, R.color.color_ea1d1d))
        findViewById<Button>(R.id.id_activity_forget_btn_send_verify_code)?.setText(getString(R.string.text_send_sms))
        findViewById<Button>(R.id.id_activity_forget_btn_send_verify_code)?.setEnabled(true)
        findViewById<Button>(R.id.id_activity_forget_btn_send_verify_code)?.setClickable(true)
    }

    /**
     * Accepts 8 to 16 ASCII letters or digits that are neither all digits nor all letters.
     * "abcd1234" matches; "12345678" and "abcdefgh" each fail a lookahead; "abc_1234" fails on the
     * underscore.
     */
    fun isValidPassword(password: String):Boolean {
        var regEx = "^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{8,16}\$";
        return Pattern.compile(regEx).matcher(password).matches()
    }


    override fun initViews() {
        setCenterTitle(R.string.forget_pwd_name)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    override fun initListeners() {
        findViewById<Button>(R.id.id_activity_forget_btn_send_verify_code)?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                var phone = findViewById<EditText>(R.id.id_activity_forget_edit_phone)?.text.toString()

                // Same 11-character rule as submitForm, checked before any SMS request is made.
                if (EmptyUtils.isEmpty(phone) || phone.length != 11) {
                    ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_phone_hint), Toast.LENGTH_SHORT).show()
                    return
                }
                // The elvis return guarantees that the !! on the next line sees a non-null
                // presenter. The code type sent is 2 in resetPwd mode and 1 otherwise.
                presenter?:return
                presenter!!.sendSmsCode(phone, if(mode == "resetPwd")2 else  1)
            }
        })

        findViewById<Button>(R.id.id_activity_forget_button)?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                submitForm()
            }
        })


        var tvProtocol1 = findViewById<TextView>(R.id.tv_protocol1)
        tvProtocol1?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Does nothing when the "registrationUrl" config gives no non-empty text;
                // otherwise that value is read again and sent as the "url" extra.
                if(EmptyUtils.isEmpty(ConfigStorage.config("registrationUrl", "").toString())){
                    return
                }
                var intent = Intent(this@ForgetPwdActivity, UrlActivity::class.java)
                intent.putExtra("url", ConfigStorage.config("registrationUrl", "").toString())
                intent.putExtra("titleName", resources.getString(R.string.text_agree_protocol))
                startActivity(intent)
            }
        })


    }
    //点击确定按钮
    private fun submitForm() {
        // Checks run in this order and stop at the first failure: phone length, code, password,
        // confirmation, minimum length of both, password pattern, then equality. For example,
        // "abcd1234" with confirmation "abcd1235" passes every check until the last.
        var phone = findViewById<EditText>(R.id.id_activity_forget_edit_phone)?.text.toString()
        var password = findViewById<EditText>(R.id.id_activity_forget_edit_password)?.text.toString()
        var verifyCode = findViewById<EditText>(R.id.id_activity_forget_edit_code)?.text.toString()
        // confirmPassword is a field, not a local, and is overwritten on every submit.
        confirmPassword = findViewById<EditText>(R.id.id_activity_confirm_forget_edit_password)?.text.toString()
        if (EmptyUtils.isEmpty(phone) || phone.length != 11) {
            ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_phone_hint), Toast.LENGTH_SHORT).show()
            return
        }
        if (EmptyUtils.isEmpty(verifyCode)) {
            ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_sms_code), Toast.LENGTH_SHORT).show()
            return
        }
        if (EmptyUtils.isEmpty(password)) {
            ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_pwd), Toast.LENGTH_SHORT).show()
            return
        }
        if (EmptyUtils.isEmpty(confirmPassword)) {
            ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_affirm_pwd), Toast.LENGTH_SHORT).show()
            return
        }
        // Both fields are held to 8 characters here, but only password is tested against the
        // pattern. A 17-character password passes this line and is then rejected by
        // isValidPassword.
        if (password.length < 8 || (confirmPassword?.length ?: 0) < 8) {
            ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_pwd_min_length), Toast.LENGTH_SHORT).show()
            return
        }
        if (!isValidPassword(password)) {
            ToastUtils.makeText(AppContext.getContext(), "密码由8-16位数字和字母组成", Toast.LENGTH_SHORT).show()
            return;
        }
        if (password != confirmPassword) {
            ToastUtils.makeText(AppContext.getContext(), "两次密码不一致", Toast.LENGTH_SHORT).show()
            return;
        }

        // mode chooses between resetPwdByPhone, which reports back through this callback, and
        // register, which is given no callback here.
        if(mode == "resetPwd"){
            presenter?.resetPwdByPhone(phone, password, verifyCode, object : ResultCallback {
                override fun onResult(result: Any?) {
                    ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_reset_success), Toast.LENGTH_LONG).show()
                    var intent = Intent()
                    // The values are read again from the fields when the result arrives, not taken
                    // from the locals checked above.
                    intent?.putExtra("phone", findViewById<EditText>(R.id.id_activity_forget_edit_phone)?.text.toString())?.putExtra("pwd", findViewById<EditText>(R.id.id_activity_forget_edit_password)?.text.toString())
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
        }else{
            presenter?.register(phone, password, verifyCode)
        }
    }

    private var presenter: UserPresenter? = null
    private var confirmPassword: String? = null
    override fun initPresenter() {
        // The same presenter serves sendSmsCode, resetPwdByPhone and register. It is given a
        // WeakReference to this activity and observes its lifecycle.
        presenter = UserPresenter(this, WeakReference(this))
        lifecycle.addObserver(presenter!!)
    }
}
