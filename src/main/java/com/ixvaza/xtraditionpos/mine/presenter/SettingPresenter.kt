/*
 * Runs the update check and the logout for the about and settings screens. Each action shows a
 * loading dialog and subscribes to an Observable from a model that ViewModelProviders scopes to
 * the activity, then dismisses the dialog on both success and error. Success goes to the
 * UpdateCallback, and failure shows a toast. The two constructors do the same work and differ only
 * in which activity type they accept.
 */
package com.ixvaza.xtraditionpos.mine.presenter

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.widget.Toast
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter
import com.ixvaza.xtraditionpos.kernel.network.ResponseException
import com.ixvaza.xtraditionpos.main.model.MainModel
import com.ixvaza.xtraditionpos.main.model.impl.HomeIModelImpl
import com.ixvaza.xtraditionpos.mine.model.AccountModel
import com.ixvaza.xtraditionpos.mine.model.impl.UserIModelImpl
import com.ixvaza.xtraditionpos.mine.ui.activity.AboutActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.SettingActivity
import com.ixvaza.xtraditionpos.mine.view.UpdateCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog
import java.lang.ref.WeakReference

class SettingPresenter : BasePresenter<Any> {

    /**
     * Supplies the Observable behind checkUpdate; because ViewModelProviders scopes it to the
     * activity, presenters built for the same activity get the same instance.
     */
    private var updateInfoModel: MainModel? = null

    /**
     * Supplies the Observable behind logout, with the same activity scoping as updateInfoModel.
     */
    private var userModel: AccountModel? = null

    private var activity: Activity

    /**
     * Nullable because the WeakReference may already be cleared when it is read, and every
     * callback uses ?., so a missing view just means success is not reported.
     */
    private var settingView: UpdateCallback?

    constructor(activity: AboutActivity, weakReference: WeakReference<UpdateCallback>) : super() {
        this.activity = activity
        this.updateInfoModel = ViewModelProviders.of(activity).get(HomeIModelImpl::class.java)
        this.userModel = ViewModelProviders.of(activity).get(UserIModelImpl::class.java)
        // The reference is read only once here, so later clearing of the WeakReference does not
        // affect settingView.
        this.settingView = weakReference.get()
    }

    constructor(activity: SettingActivity, weakReference: WeakReference<UpdateCallback>) : super() {
        this.activity = activity
        this.updateInfoModel = ViewModelProviders.of(activity).get(HomeIModelImpl::class.java)
        this.userModel = ViewModelProviders.of(activity).get(UserIModelImpl::class.java)
        this.settingView = weakReference.get()
    }

    fun checkUpdate() {
        LoadingDialog.show(activity)
        this.updateInfoModel?.getUpdateInfo()
                ?.subscribe(
                        { response ->
                            LoadingDialog.dismissLoading(activity)
                            settingView?.onUpdateInfo(response)
                        },
                        { error ->
                            LoadingDialog.dismissLoading(activity)
                            // A ResponseException carries the server's message in baseResult.msg,
                            // while any other failure, such as a network or parsing error, falls
                            // back to the generic failure string.
                            if (error is ResponseException) {
                                ToastUtils.makeText(activity, error.baseResult.msg, Toast.LENGTH_LONG).show()
                            } else {
                                ToastUtils.makeText(activity, R.string.text_please_request_failure, Toast.LENGTH_LONG).show()
                            }
                        }
                )
    }

    fun logout() {
        LoadingDialog.show(activity)
        this.userModel?.logout()
                ?.subscribe(
                        {
                            LoadingDialog.dismissLoading(activity)
                            // onCancel is the view's signal that logout succeeded.
                            settingView?.onCancel()
                        },
                        { error ->
                            LoadingDialog.dismissLoading(activity)
                            if (error is ResponseException) {
                                ToastUtils.makeText(activity, error.baseResult.msg, Toast.LENGTH_LONG).show()
                            } else {
                                ToastUtils.makeText(activity, R.string.text_please_request_failure, Toast.LENGTH_LONG).show()
                            }
                        }
                )
    }

}
