/*
 * Drives the life screens. Each constructor binds one host screen, fetches the shared
 * LifeIModelImpl view model for it and keeps one view callback; the load methods then subscribe to
 * the model's observables and push results into that callback. Every request follows the same
 * shape: it may show a LoadingDialog, then subscribes and dismisses the dialog on success or
 * failure. On failure it toasts either the server's message from a ResponseException or a generic
 * failure string. Only the fragment constructor also listens on RxBus for a refresh event, which
 * re-runs loadMenu, and refreshLife must only be called on a presenter built that way.
 */
package com.ixvaza.xtraditionpos.life.presenter

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.widget.Toast
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter
import com.ixvaza.xtraditionpos.component.util.RxBus
import com.ixvaza.xtraditionpos.kernel.network.ResponseException
import com.ixvaza.xtraditionpos.life.callback.LifeCountCallback
import com.ixvaza.xtraditionpos.life.callback.LifeListChildCallback
import com.ixvaza.xtraditionpos.life.callback.LifeMccDetailCallback
import com.ixvaza.xtraditionpos.life.callback.LifeMccTypeCallback
import com.ixvaza.xtraditionpos.life.callback.LifeMenuCallback
import com.ixvaza.xtraditionpos.life.model.LifeDataSource
import com.ixvaza.xtraditionpos.life.model.impl.LifeIModelImpl
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccRequest
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeListResult
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccDetailListResult
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccTypeResult
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMenuResult
import com.ixvaza.xtraditionpos.life.ui.activity.LifeChildActivity
import com.ixvaza.xtraditionpos.life.ui.activity.LifeChildDetailsActivity
import com.ixvaza.xtraditionpos.life.ui.activity.LifeMccListActivity
import com.ixvaza.xtraditionpos.life.ui.activity.LifeMccTypeActivity
import com.ixvaza.xtraditionpos.life.ui.activity.LifeMerchantMccTypeActivity
import com.ixvaza.xtraditionpos.life.ui.fragment.LifeFragment
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference
import rx.functions.Action1

class LifePresenter : BasePresenter<Any> {

    /**
     * Set by every constructor. The ViewModelProviders scope, activity or fragment, decides which
     * screens share the same model and repository.
     */
    private var lifeModel: LifeDataSource? = null

    private var activity: Activity? = null

    /**
     * Each constructor sets only one of the five callback fields. A load method whose callback is
     * unset still sends its request, but the safe call drops the result.
     */
    private var menuView: LifeMenuCallback? = null

    private var listView: LifeListChildCallback? = null

    private var detailView: LifeCountCallback? = null

    private var mccListView: LifeMccDetailCallback? = null

    private var mccTypeView: LifeMccTypeCallback? = null

    /**
     * An RxJava 2 stream from the event bus, separate from the RxJava 1 observables the model
     * returns. It is non-null only on a presenter built from a LifeFragment.
     */
    private var refreshObservable: io.reactivex.Observable<Boolean>? = null

    constructor(activity: LifeChildActivity, weakReference: WeakReference<LifeListChildCallback>) {
        this.activity = activity
        this.lifeModel = ViewModelProviders.of(activity).get(LifeIModelImpl::class.java)
        // The weak reference is read once here, and the callback is kept in a normal field from
        // then on. If the referent was already cleared, the field stays null and results are
        // ignored.
        this.listView = weakReference.get()
    }

    constructor(activity: LifeChildDetailsActivity, weakReference: WeakReference<LifeCountCallback>) {
        this.activity = activity
        this.lifeModel = ViewModelProviders.of(activity).get(LifeIModelImpl::class.java)
        this.detailView = weakReference.get()
    }

    constructor(activity: LifeMccTypeActivity, weakReference: WeakReference<LifeMccTypeCallback>) {
        this.activity = activity
        this.lifeModel = ViewModelProviders.of(activity).get(LifeIModelImpl::class.java)
        this.mccTypeView = weakReference.get()
    }

    constructor(activity: LifeMccListActivity, weakReference: WeakReference<LifeMccDetailCallback>) {
        this.activity = activity
        this.lifeModel = ViewModelProviders.of(activity).get(LifeIModelImpl::class.java)
        this.mccListView = weakReference.get()
    }

    /**
     * Shares mccListView with the LifeMccListActivity constructor, so this screen also receives
     * its results through onMccDetailsLoaded.
     */
    constructor(activity: LifeMerchantMccTypeActivity, weakReference: WeakReference<LifeMccDetailCallback>) {
        this.activity = activity
        this.lifeModel = ViewModelProviders.of(activity).get(LifeIModelImpl::class.java)
        this.mccListView = weakReference.get()
    }

    constructor(fragment: LifeFragment, weakReference: WeakReference<LifeMenuCallback>) {
        // fragment.activity is null while the fragment is not attached. That leaves activity null,
        // so the dialogs and the generic error string receive null.
        this.activity = fragment.activity
        this.lifeModel = ViewModelProviders.of(fragment).get(LifeIModelImpl::class.java)
        this.menuView = weakReference.get()
        // Registers under the key "refresh_life". Posting true reloads the menu on the main
        // thread, and false is ignored. The returned subscription is not stored, so removal goes
        // through the unregister call in refreshLife.
        this.refreshObservable = RxBus.getInstance().register("refresh_life", Boolean::class.java)
        this.refreshObservable?.apply {
            this.observeOn(AndroidSchedulers.mainThread())?.subscribe(Consumer<Boolean> { if (it) loadMenu() })
        }
    }

    /**
     * One menu response feeds two callbacks: getDataList becomes the menu entries and lifeCircle
     * the child list. No loading dialog is shown here, so reloads triggered by the refresh event
     * run without one.
     */
    fun loadMenu() {
        val observable = lifeModel?.fetchMenus() ?: return
        observable.subscribe(Action1<LifeMenuResult> { menu ->
            menuView?.onMenusLoaded(menu.getDataList)
            menuView?.onListChildLoaded(menu.lifeCircle)
        }, Action1<Throwable> { throwable ->
            val toast = when (throwable) {
                is ResponseException -> {
                    // A ResponseException carries the server's BaseResult, whose msg is shown as
                    // it is. Any other throwable gets the generic string resource instead.
                    val response = throwable.baseResult
                    ToastUtils.makeText(AppContext.getContext(), response.msg, Toast.LENGTH_LONG)
                }
                else -> ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
            }
            toast.show()
        })
    }

    /**
     * Both callbacks capture isLoad, so the dialog is dismissed exactly when it was shown. With
     * isLoad false the list loads with no dialog at all.
     */
    fun loadList(pageNum: Int, fineClass: String?, area: String?, areas: String?, isLoad: Boolean) {
        if (isLoad) LoadingDialog.show(activity)
        val observable = lifeModel?.fetchList(pageNum, fineClass, area, areas) ?: return
        observable.subscribe(Action1<LifeListResult> { list ->
            if (isLoad) LoadingDialog.dismissLoading(activity)
            listView?.onListChildrenLoaded(list.getDataList)
        }, Action1<Throwable> { throwable ->
            if (isLoad) LoadingDialog.dismissLoading(activity)
            val toast = when (throwable) {
                is ResponseException -> {
                    val response = throwable.baseResult
                    ToastUtils.makeText(AppContext.getContext(), response.msg, Toast.LENGTH_LONG)
                }
                else -> ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
            }
            toast.show()
        })
    }

    /**
     * Sends a search request and hands the reply's mccList to onMccTypesLoaded. That is the same
     * callback loadMainMccTypes feeds with mccMainList, so the view cannot tell which call a
     * result came from.
     */
    fun loadMccTypes(request: LifeMccRequest) {
        LoadingDialog.show(activity)
        val observable = lifeModel?.searchMccTypes(request) ?: return
        observable.subscribe(Action1<LifeMccTypeResult> { list ->
            LoadingDialog.dismissLoading(activity)
            mccTypeView?.onMccTypesLoaded(list.mccList)
        }, Action1<Throwable> { throwable ->
            LoadingDialog.dismissLoading(activity)
            val toast = when (throwable) {
                is ResponseException -> {
                    val response = throwable.baseResult
                    ToastUtils.makeText(AppContext.getContext(), response.msg, Toast.LENGTH_LONG)
                }
                else -> ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
            }
            toast.show()
        })
    }

    /**
     * operateType 0 adds a favorite, and any other value, such as 1, removes it. The same value is
     * handed back to onOperated so the view knows which action completed.
     */
    fun operate(id: String?, operateType: Int) {
        LoadingDialog.show(activity)
        val observable = if (operateType == 0) {
            lifeModel?.addFavorite(id)
        } else {
            lifeModel?.removeFavorite(id)
        } ?: return
        observable.subscribe(Action1<BaseResult> { _ ->
            LoadingDialog.dismissLoading(activity)
            // The BaseResult body is not inspected, so any emitted value counts as success.
            detailView?.onOperated(operateType)
        }, Action1<Throwable> { throwable ->
            LoadingDialog.dismissLoading(activity)
            val toast = when (throwable) {
                is ResponseException -> {
                    val response = throwable.baseResult
                    ToastUtils.makeText(AppContext.getContext(), response.msg, Toast.LENGTH_LONG)
                }
                else -> ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
            }
            toast.show()
        })
    }

    /**
     * belongNum and mccName are packed into a LifeMccTypeRequest, and the reply's mccMainList
     * reaches whichever MCC-detail screen built this presenter.
     */
    fun loadMccDetails(belongNum: String?, mccName: String?) {
        LoadingDialog.show(activity)
        val observable = lifeModel?.fetchMccDetails(belongNum, mccName) ?: return
        observable.subscribe(Action1<LifeMccDetailListResult> { list ->
            LoadingDialog.dismissLoading(activity)
            mccListView?.onMccDetailsLoaded(list.mccMainList)
        }, Action1<Throwable> { throwable ->
            LoadingDialog.dismissLoading(activity)
            val toast = when (throwable) {
                is ResponseException -> {
                    val response = throwable.baseResult
                    ToastUtils.makeText(AppContext.getContext(), response.msg, Toast.LENGTH_LONG)
                }
                else -> ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
            }
            toast.show()
        })
    }

    /**
     * Takes no filter and reads mccMainList from the reply, unlike loadMccTypes, which reads
     * mccList from a search reply.
     */
    fun loadMainMccTypes() {
        LoadingDialog.show(activity)
        val observable = lifeModel?.fetchMccTypes() ?: return
        observable.subscribe(Action1<LifeMccTypeResult> { list ->
            LoadingDialog.dismissLoading(activity)
            mccTypeView?.onMccTypesLoaded(list.mccMainList)
        }, Action1<Throwable> { throwable ->
            LoadingDialog.dismissLoading(activity)
            val toast = when (throwable) {
                is ResponseException -> {
                    val response = throwable.baseResult
                    ToastUtils.makeText(AppContext.getContext(), response.msg, Toast.LENGTH_LONG)
                }
                else -> ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
            }
            toast.show()
        })
    }

    /**
     * Unregisters the "refresh_life" stream so that later refresh events stop reloading the menu.
     * refreshObservable is non-null only after the LifeFragment constructor, so on any other
     * presenter the !! throws a NullPointerException.
     */
    fun refreshLife() {
        RxBus.getInstance().unregister("refresh_life", refreshObservable!!)
    }
}
