/*
 * Links the bill screens to the shared model and forwards each Observable result to a view
 * callback. List queries send totals and then the page to the list callback. On failure they send
 * an empty page, so the view takes its empty path. The detail query sends its result to the detail
 * callback while a loading dialog is shown. Every error path shows a long toast with the server
 * message for a ResponseException, or the generic failure string otherwise. Each callback is read
 * out of its WeakReference once, in the constructor, and kept in a field from then on.
 */
package com.ixvaza.xtraditionpos.bill.presenter

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.widget.Toast
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.bill.callback.TradeDetailedCallback
import com.ixvaza.xtraditionpos.bill.callback.TradeQueryCallback
import com.ixvaza.xtraditionpos.bill.model.TradeModel
import com.ixvaza.xtraditionpos.bill.model.impl.TradeQueryIModelImpl
import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeQueryRecord
import com.ixvaza.xtraditionpos.bill.ui.activity.TradeDetailedActivity
import com.ixvaza.xtraditionpos.bill.ui.fragment.TradeQueryFragment
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.network.ResponseException
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog
import rx.functions.Action1
import java.lang.ref.WeakReference

/**
 * List type of the empty page handed to the view on failure, so a failure shows as an empty page.
 */
private typealias TradeQueryRecords = ArrayList<TradeQueryRecord>

/**
 * One presenter type serves two screens. The fragment constructor sets the list callback, and the
 * activity constructor the detail callback; both set the activity. Calls aimed at the other
 * screen's callback do nothing.
 */
class TradeQueryPresenter : BasePresenter<Any> {

    // Comes from ViewModelProviders for the screen passed in, so repeated presenters for the same
    // fragment or activity reuse one model.
    private var model: TradeModel? = null
    private var listView: TradeQueryCallback? = null
    private var detailView: TradeDetailedCallback? = null
    // Used for the string lookup and the loading dialog. In the fragment constructor it is
    // whatever fragment.activity returns at that moment.
    private var activity: Activity? = null

    // If the weak reference has already been cleared, listView stays null and results are dropped
    // without effect.
    constructor(fragment: TradeQueryFragment, weakReference: WeakReference<TradeQueryCallback>) : super() {
        this.listView = weakReference.get()
        this.activity = fragment.activity
        this.model = ViewModelProviders.of(fragment).get(TradeQueryIModelImpl::class.java)
    }

    constructor(activity: TradeDetailedActivity, weakReference: WeakReference<TradeDetailedCallback>) : super() {
        this.activity = activity
        this.model = ViewModelProviders.of(activity).get(TradeQueryIModelImpl::class.java)
        this.detailView = weakReference.get()
    }


    // The same flow as loadRecords, except that the status goes on the request. isEmpty is worked
    // out from the returned page so the view can tell a last page from a filled one.
    fun loadRecordsByStatus(pageNo: Int, startDate: String?, endDate: String? ,status: Int?,isRefresh: Boolean) {
        model?.queryTradeRecordsByStatus(pageNo,startDate, endDate,status)?.subscribe(
                Action1 { result ->
                     listView?.showTotals(result?.sumAmount,result?.counts)
                    listView?.showTradeRecords(result.getDataList, isRefresh, EmptyUtils.isEmpty(result.getDataList))
                },
                Action1 {
                    // The empty page with isEmpty true makes a refresh clear the list and makes a
                    // load-more take back the fragment's page increment.
                    listView?.showTradeRecords(TradeQueryRecords(), isRefresh, true)
                    // A ResponseException carries the server's message in baseResult. Any other
                    // error falls back to the generic string looked up through activity.
                    val toast = if (it is ResponseException) {
                        ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG)
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    toast.show()
                }
        )
    }
    // Queries without status. The fragment uses this when its status is 10.
    fun loadRecords(pageNo: Int, startDate: String?, endDate: String?, isRefresh: Boolean) {
        model?.queryTradeRecords(pageNo, startDate, endDate)?.subscribe(
                Action1 { result ->
                    listView?.showTotals(result?.sumAmount,result?.counts)
                    listView?.showTradeRecords(result.getDataList, isRefresh, EmptyUtils.isEmpty(result.getDataList))
                },
                Action1 {
                    listView?.showTradeRecords(TradeQueryRecords(), isRefresh, true)
                    if (it is ResponseException) {
                        ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                    }
                }
        )
    }

    // The dialog is shown before subscribing. Both the success and error paths dismiss it first,
    // and any new outcome path needs to do the same.
    fun loadDetail(serial: String?) {
        LoadingDialog.show(activity)
        model?.queryTradeDetailed(serial)?.subscribe(
                Action1 {
                    LoadingDialog.dismissLoading(activity)
                    detailView?.showTradeDetailed(it)
                },
                Action1 {
                    LoadingDialog.dismissLoading(activity)
                    if (it is ResponseException) {
                        ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                    }
                }
        )
    }

}
