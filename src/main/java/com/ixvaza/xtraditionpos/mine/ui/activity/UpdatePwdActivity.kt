/*
 * Password change form that checks the old, new and confirmation fields locally before calling
 * UserPresenter.changePassword. The checks run in a fixed order and stop at the first failure,
 * which is shown as a toast. On success, the remembered value is blanked, user data is cleared and
 * the login action starts in a fresh task, so the user must sign in again.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import java.util.regex.Pattern

class UpdatePwdActivity : BaseActivity() {

    private var presenter: UserPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_update_pwd
    }

    override fun initViews() {
        setCenterTitle(R.string.text_modifypass)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    override fun initListeners() {
        findViewById<Button>(R.id.id_activity_update_pwd_save_button)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Each field is read with a safe call followed by toString(), so a missing view
                // yields the text "null" rather than an empty string.
                val oldPass = findViewById<EditText>(R.id.id_activity_update_pwd_old_pwd_lable)?.text.toString()
                val newPass = findViewById<EditText>(R.id.id_activity_update_pwd_edit_new_pwd)?.text.toString()
                val confirmNewPass = findViewById<EditText>(R.id.id_activity_update_pwd_edit_affirm_new_pwd)?.text.toString()
                if (EmptyUtils.isEmpty(oldPass)) {
                    ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_old_pwd), Toast.LENGTH_SHORT).show()
                } else if (EmptyUtils.isEmpty(newPass)) {
                    ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_pwd), Toast.LENGTH_SHORT).show()
                } else if (!isValidPassword(newPass)) {
                    ToastUtils.makeText(AppContext.getContext(), "密码由8-16位数字和字母组成", Toast.LENGTH_SHORT).show()
                } else if (EmptyUtils.isEmpty(confirmNewPass)) {
                    ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_please_input_affirm_pwd), Toast.LENGTH_SHORT).show()
                } else if (newPass.length < 8 || confirmNewPass.length < 8) {
                    ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_pwd_min_length), Toast.LENGTH_SHORT).show()
                } else if (newPass != confirmNewPass) {
                    ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_verify_affirm_pwd), Toast.LENGTH_SHORT).show()
                } else {
                    presenter?.let {
                        // confirmNewPass equals newPass at this point, so the value sent is the
                        // validated new password.
                        it.changePassword(oldPass, confirmNewPass, object : ResultCallback {
                            override fun onResult(result: Any) {
                                UserStorage.setRemember("")
                                ToastUtils.makeText(AppContext.getContext(), resources.getString(R.string.text_modify_success), Toast.LENGTH_LONG).show()
                                SessionManager.getInstance().clearUserData()
                                val intent = Intent()
                                // NEW_TASK is needed when starting from the application context.
                                // CLEAR_TASK drops the current task so no screen from the old
                                // session stays behind.
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                intent.action = "com.ixvaza.xtraditionpos.intent.action.LoginActivity"
                                AppContext.getContext().startActivity(intent)
                            }
                        })
                    }
                }
            }

        })
    }

    override fun initPresenter() {
        presenter = UserPresenter(this)
        lifecycle.addObserver(presenter!!)
    }

    fun isValidPassword(str: String): Boolean {
        // Accepts 8 to 16 ASCII letters and digits, and the lookaheads reject strings made only of
        // digits or only of letters. For example, abc12345 matches, but 12345678 and abcdefgh do
        // not, nor does anything with a symbol or more than 16 characters.
        val pattern = Pattern.compile("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{8,16}\$")
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }

}
