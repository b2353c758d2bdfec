/*
 * Drives the splash screen. Constructing it stores the callback and starts the area list request
 * at once. loadAgreementInfo posts an empty body to the agreement endpoint and passes the response
 * to the callback, or null on any error.
 */
package com.ixvaza.xtraditionpos.main.presenter

import android.app.Activity

import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter
import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.main.repository.bean.response.BasicsInfoResponse
import com.ixvaza.xtraditionpos.main.ui.activity.SplashActivity
import com.ixvaza.xtraditionpos.main.view.BasicsInfoCallback

import java.lang.ref.WeakReference

import rx.functions.Action1

class SplashPresenter(activity: SplashActivity, weakReference: WeakReference<BasicsInfoCallback>) : BasePresenter<Any>() {

    private val activity: Activity

    private var splashView: BasicsInfoCallback? = null

    init {
        this.activity = activity
        this.splashView = weakReference.get()
        // The area list load runs as a side effect of construction, before any other method is
        // called.
        ApiRequests.loadAreaList()
    }

    fun loadAgreementInfo() {
        RepositoryUtils.postEmpty("/basics/getAgreementInfo.do", BasicsInfoResponse::class.java)?.subscribe(Action1 {
            splashView?.onBasicsInfo(it)
        }, Action1 {
            // On failure the callback gets null with no message, so onBasicsInfo must handle a
            // null response.
            splashView?.onBasicsInfo(null)
        })
    }

}
