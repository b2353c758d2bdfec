/*
 * Settings screen that sends taps to password change, gesture setup, the privacy policy page,
 * logout and update checking. Logout and update checks go through SettingPresenter, which gets
 * this activity as a weakly held UpdateCallback. onUpdateInfo decides whether a newer build exists
 * and shows a forced or an optional upgrade dialog that leads to a DownloadDialog. onCancel wipes
 * local user state and restarts the login flow in a fresh task.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.downdialog.DownloadDialog
import com.ixvaza.xtraditionpos.kernel.Appli
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse
import com.ixvaza.xtraditionpos.main.ui.activity.UrlActivity
import com.ixvaza.xtraditionpos.mine.presenter.SettingPresenter
import com.ixvaza.xtraditionpos.mine.view.UpdateCallback
import com.ixvaza.xtraditionpos.uikit.widget.MessageDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import java.lang.ref.WeakReference

class SettingActivity : BaseActivity(), UpdateCallback {

    /**
     * Set in initPresenter. Every listener reaches it with a safe call, so a tap while it is still
     * null does nothing.
     */
    private var presenter: SettingPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initViews() {
        setCenterTitle(R.string.text_setting)
        setLeftIcon(R.drawable.icon_nav_back)
    }

    override fun initListeners() {
        findViewById<RelativeLayout>(R.id.id_activity_setting_modify_pass)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openActivity(UpdatePwdActivity::class.java)
            }

        })

        findViewById<RelativeLayout>(R.id.id_activity_setting_exit_login)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                presenter?.logout()
            }

        })

        findViewById<RelativeLayout>(R.id.id_activity_setting_check_update)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // This only starts the check. The answer is handled in onUpdateInfo, the
                // UpdateCallback method this activity hands to the presenter.
                presenter?.checkUpdate()
            }
        })

        findViewById<RelativeLayout>(R.id.id_activity_setting_policy)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The policy URL comes from config key registrationPOLICY with an empty default.
                // When it is empty the tap is ignored; otherwise UrlActivity receives it as the
                // url extra along with a fixed titleName.
                if (!EmptyUtils.isEmpty(ConfigStorage.config("registrationPOLICY","").toString())) {
                    val intent = Intent(this@SettingActivity, UrlActivity::class.java)
                    intent.putExtra("url", ConfigStorage.config("registrationPOLICY","").toString())
                    intent.putExtra("titleName", "隐私政策")
                    startActivity(intent)
                }
            }
        })

        findViewById<RelativeLayout>(R.id.id_activity_setting_setting_gesture)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var data = Bundle()
                // GestureActivity receives validateType 0 in its extras bundle.
                data.putInt("validateType",0)
                openActivity(GestureActivity::class.java,data)
            }
        })

    }

    override fun initPresenter() {
        // The callback is wrapped in a WeakReference, so the presenter's reference alone does not
        // keep this activity reachable. Adding the presenter as an observer lets it follow this
        // activity's lifecycle events.
        presenter = SettingPresenter(this, WeakReference<UpdateCallback>(this))
        lifecycle.addObserver(presenter!!)
    }

    override fun onUpdateInfo(info: UpdateInfoResponse) {
        // An upgrade is offered only when updatePath is non-empty and the server version code is
        // strictly greater than the installed one. For example, server 12 against installed 11
        // shows a dialog, while 11 against 11 falls through to the up-to-date toast.
        if (!EmptyUtils.isEmpty(info.updatePath) && info.version > Appli.getVersionCode()) {
            // When force is 1, the dialog is non-dismissable and its left button is hidden. Any
            // other value builds the optional variant with a cancel button.
            val dialog = if (info.force == 1) {
                MessageDialog(this, 2)
                        .setTitleText("版本升级")
                        .setMessage(info.remark)
                        .setDismissable(false)
                        .setConfirmText("立即更新")
                        .setLeftVisible(false)
                        .setCallback(object : MessageDialog.MessageDialogCallback() {
                            override fun onConfirm(d: MessageDialog) {
                                super.onConfirm(d)
                                // Unlike the optional branch, no d.dismiss() call comes before the
                                // download here, and the DownloadDialog is also made
                                // non-dismissable.
                                val dialog = DownloadDialog(this@SettingActivity, info.updatePath)
                                dialog.setDismissable(false)
                                        .setDownloadListener(object : DownloadDialog.DownloadDialogListener {
                                            override fun onMessage(msg: String) {
                                                // Messages reported by the download are shown as
                                                // long toasts on this activity.
                                                ToastUtils.makeText(this@SettingActivity, msg, Toast.LENGTH_LONG).show()
                                            }
                                        })
                                        .show()
                            }
                        })
            } else {
                MessageDialog(this, 2)
                        .setTitleText("版本升级")
                        .setMessage(info.remark)
                        .setDismissable(true)
                        .setConfirmText("立即更新")
                        .setCancelText("暂不更新")
                        .setCallback(object : MessageDialog.MessageDialogCallback() {
                            override fun onConfirm(d: MessageDialog) {
                                super.onConfirm(d)
                                // The prompt is closed first, then a dismissable DownloadDialog
                                // for the same updatePath is opened.
                                d.dismiss()
                                val dialog = DownloadDialog(this@SettingActivity, info.updatePath)
                                dialog.setDismissable(true)
                                        .setDownloadListener(object : DownloadDialog.DownloadDialogListener {
                                            override fun onMessage(msg: String) {
                                                ToastUtils.makeText(this@SettingActivity, msg, Toast.LENGTH_LONG).show()
                                            }
                                        })
                                        .show()
                            }

                            override fun onCancel(d: MessageDialog) {
                                super.onCancel(d)
                                d.dismiss()

                            }
                        })
            }
            // Both branches only build the dialog; it is shown once here.
            dialog.show()
        } else {
            ToastUtils.makeText(AppContext.getContext(), R.string.text_you_are_the_latest_version, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Local sign-out: resets the stored face-auth count to 0, shows a toast, clears session data,
     * then launches the activity registered for the login action.
     */
    override fun onCancel() {
        UserStorage.setAuthFaceNumber(0)
        ToastUtils.makeText(AppContext.getContext(), R.string.text_exit_success, Toast.LENGTH_LONG).show()
        SessionManager.getInstance().clearUserData()
        val intent = Intent()
        // NEW_TASK is needed when starting from the application context. CLEAR_TASK empties the
        // existing task so earlier screens are not left on the back stack.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.action = "com.ixvaza.xtraditionpos.intent.action.LoginActivity"
        AppContext.getContext().applicationContext.startActivity(intent)
    }
}
