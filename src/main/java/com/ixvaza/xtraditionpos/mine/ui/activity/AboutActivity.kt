/*
 * Shows the app's version name and, on request, checks for an update and leads the user through
 * it. A click on the check-update row asks the SettingPresenter, which answers through
 * onUpdateInfo. That method compares the server version with the installed one and either shows an
 * upgrade dialog or a short latest-version toast. Confirming the dialog opens a DownloadDialog for
 * the update path, and its messages appear as long toasts. Calls on the presenter are null-safe,
 * so a click does nothing until initPresenter has built it.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.downdialog.DownloadDialog
import com.ixvaza.xtraditionpos.kernel.Appli
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse
import com.ixvaza.xtraditionpos.mine.presenter.SettingPresenter
import com.ixvaza.xtraditionpos.mine.view.UpdateCallback
import com.ixvaza.xtraditionpos.uikit.widget.MessageDialog
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import java.lang.ref.WeakReference

class AboutActivity : BaseActivity(), UpdateCallback{

    private var presenter: SettingPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    /**
     * An update is offered only when updatePath is non-empty and the server version code is
     * strictly greater than the local one. Example: server 12 and local 11 give a dialog, while
     * server 11 and local 11, or a blank path, give the latest-version toast. force equal to 1
     * selects the mandatory dialog, and any other value selects the optional one.
     */
    override fun onUpdateInfo(updateInfoResponse: UpdateInfoResponse) {
        if (!EmptyUtils.isEmpty(updateInfoResponse.updatePath)){
            if (updateInfoResponse.version > Appli.getVersionCode()) {
                if (updateInfoResponse.force == 1) {
                    // Forced update: the dialog cannot be dismissed and has no cancel option
                    MessageDialog(this, 2).setTitleText("版本升级")
                            .setMessage(updateInfoResponse.remark)
                            .setDismissable(false)
                            .setConfirmText("立即更新")
                            .setLeftVisible(false)
                            .setCallback(object : MessageDialog.MessageDialogCallback() {
                                override fun onConfirm(dialog: MessageDialog) {
                                    super.onConfirm(dialog)
                                    val downloadDialog = DownloadDialog(this@AboutActivity,updateInfoResponse.updatePath)
                                            .setDismissable(false)
                                            .setDownloadListener(object : DownloadDialog.DownloadDialogListener{
                                                override fun onMessage(msg: String) {
                                                    ToastUtils.makeText(this@AboutActivity, msg, Toast.LENGTH_LONG).show()
                                                }
                                            })
                                    downloadDialog.show()
                                }
                            })
                            .show()
                } else {
                    // Optional update: the user may dismiss the dialog or press the cancel button,
                    // and each button closes the dialog itself before acting.
                    MessageDialog(this, 2).setTitleText("版本升级")
                            .setMessage(updateInfoResponse.remark)
                            .setDismissable(true)
                            .setConfirmText("立即更新")
                            .setCancelText("暂不更新")
                            .setCallback(object : MessageDialog.MessageDialogCallback() {
                                override fun onConfirm(dialog: MessageDialog) {
                                    super.onConfirm(dialog)
                                    dialog.dismiss()
                                    // Here the download dialog is dismissable, unlike on the
                                    // forced path, so the user can close it.
                                    val downloadDialog = DownloadDialog(this@AboutActivity,updateInfoResponse.updatePath)
                                            .setDismissable(true)
                                            .setDownloadListener(object : DownloadDialog.DownloadDialogListener{
                                                override fun onMessage(msg: String) {
                                                    ToastUtils.makeText(this@AboutActivity, msg, Toast.LENGTH_LONG).show()
                                                }
                                            })
                                    downloadDialog.show()
                                }

                                override fun onCancel(dialog: MessageDialog) {
                                    super.onCancel(dialog)
                                    dialog.dismiss()
                                }
                            })
                            .show()
                }
            }else{
                // Reached when the server version is equal to or lower than the installed one.
                ToastUtils.makeText(AppContext.getContext(), R.string.text_you_are_the_latest_version, Toast.LENGTH_SHORT).show()
            }
        }else{
            ToastUtils.makeText(AppContext.getContext(), R.string.text_you_are_the_latest_version, Toast.LENGTH_SHORT).show()
        }
    }

    override fun initViews() {
        setCenterTitle(R.string.text_about)
        setLeftIcon(R.drawable.icon_nav_back)
        // The label is filled once, when the views are set up, from Appli's version name.
        findViewById<TextView>(R.id.id_activity_about_version_name_tv)?.text="版本号："+Appli.getVersionName()
    }

    override fun initListeners() {
        findViewById<RelativeLayout>(R.id.id_activity_about_check_update)?.setOnClickListener {
            presenter?.checkUpdate()
        }
    }

    override fun initPresenter() {
        // The presenter gets only a weak reference to this activity as its callback, and
        // addObserver then registers it for this activity's lifecycle events.
        presenter = SettingPresenter(this,WeakReference<UpdateCallback>(this))
        lifecycle.addObserver(presenter!!)
    }

    override fun onCancel() {
    }

}
