/*
 * Drives two device screens, the bind screen and the device list, by subscribing to DeviceModel
 * Observables and pushing the results to a view callback. Each constructor fixes which screen the
 * presenter serves: it fetches the activity-scoped DevicesIModelImpl and stores one callback,
 * leaving the other null. Both flows share the same failure path, which hides the loading dialog
 * and shows a toast with either the server message from a ResponseException or a generic failure
 * string.
 */
package com.ixvaza.xtraditionpos.main.presenter

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.widget.Toast
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.network.ResponseException
import com.ixvaza.xtraditionpos.main.model.DeviceModel
import com.ixvaza.xtraditionpos.main.model.impl.DevicesIModelImpl
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.DevicesListResult
import com.ixvaza.xtraditionpos.main.ui.activity.BindPosActivity
import com.ixvaza.xtraditionpos.main.ui.activity.DevicesListActivity
import com.ixvaza.xtraditionpos.main.view.BindPosCallback
import com.ixvaza.xtraditionpos.main.view.DeviceListCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog
import rx.functions.Action1
import java.lang.ref.WeakReference

class DevicesPresenter : BasePresenter<Any?>{

    private val activity: Activity
    private val model: DeviceModel

    /**
     * Only one of these two callbacks is set, by whichever constructor ran, so calls meant for the
     * other screen hit null and do nothing.
     */
    private var bindView: BindPosCallback? = null
    private var listView: DeviceListCallback? = null

    constructor(activity: BindPosActivity, view: WeakReference<BindPosCallback>) {
        this.activity = activity
        this.model = ViewModelProviders.of(activity).get(DevicesIModelImpl::class.java)
        // The weak reference is read once here and its result is held strongly from then on; if it
        // was already cleared, bindView stays null.
        this.bindView = view.get()
    }


    constructor(activity: DevicesListActivity, view: WeakReference<DeviceListCallback>){
        this.activity = activity
        this.model = ViewModelProviders.of(activity).get(DevicesIModelImpl::class.java)
        this.listView = view.get()
    }

    fun loadDevices(){
        model.getDevicesList().subscribe(object : Action1<DevicesListResult>{
            override fun call(result: DevicesListResult?) {
                // A null result throws at the !!, and an empty list skips the callback, so the
                // view is told nothing and keeps what it already showed.
                if(!EmptyUtils.isEmpty(result!!.getGetDataList())){
                    listView?.onDevicesLoaded(result.getGetDataList())
                }
            }
        }, object : Action1<Throwable> {
            override fun call(t: Throwable) {
                LoadingDialog.dismissLoading(activity)
                if (t is ResponseException) {
                    val baseResult = t.baseResult
                    val errMsg = baseResult.msg
                    ToastUtils.makeText(AppContext.getContext(), errMsg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    fun bindPos(sn: String){
        // The dialog opens before subscribing, and both the success handler and the error handler
        // close it, so every finished request hides it.
        LoadingDialog.show(activity)
        model.bindPos(sn).subscribe(object :Action1<BindPosResult>{
            override fun call(result: BindPosResult) {
                LoadingDialog.dismissLoading(activity)
                bindView?.onBindPos(result)
            }
        }, object : Action1<Throwable>{
            override fun call(t: Throwable) {
                LoadingDialog.dismissLoading(activity)
                if (t is ResponseException) {
                    val baseResult = t.baseResult
                    val errMsg = baseResult.msg
                    ToastUtils.makeText(AppContext.getContext(), errMsg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            }
        })
    }
}
