/*
 * Runs the main screen's home, message, login and update flows. Each constructor takes one kind of
 * owner and its callback, and gets a HomeIModelImpl scoped to that owner. The load methods
 * subscribe to model streams and pass results to the callback that was set; the other callbacks
 * stay null, so calls to them do nothing. On failure a long toast shows the server message for a
 * ResponseException, or a generic string for any other error. loadLoginInfo also writes the login
 * result into shared storage before it notifies the login view.
 */
package com.ixvaza.xtraditionpos.main.presenter

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.widget.Toast

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.kernel.network.ResponseException
import com.ixvaza.xtraditionpos.main.model.MainModel
import com.ixvaza.xtraditionpos.main.model.impl.HomeIModelImpl
import com.ixvaza.xtraditionpos.main.repository.bean.HomeNav
import com.ixvaza.xtraditionpos.main.ui.MainActivity
import com.ixvaza.xtraditionpos.main.ui.fragment.HomeFragment
import com.ixvaza.xtraditionpos.main.ui.fragment.MeassageChildFragment
import com.ixvaza.xtraditionpos.main.view.HomeCallback
import com.ixvaza.xtraditionpos.main.view.UpdateLoginCallback
import com.ixvaza.xtraditionpos.main.view.MessagesCallback
import com.ixvaza.xtraditionpos.main.view.UpdateInfoCallback
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.banner.bean.Banner

import java.lang.ref.WeakReference

import rx.functions.Action1

class HomePresenter : BasePresenter<Any> {

    /**
     * model
     * */
    private var model: MainModel? = null

    /**
     * 上下文
     * */
    private var activity: Activity? = null

    /**
     * 首页视图
     * */
    private var homeView: HomeCallback? = null

    /**
     * messageView
     * */
    private var messageView: MessagesCallback? = null

    private var updateView: UpdateInfoCallback? = null

    private var loginView: UpdateLoginCallback? = null

    /**
     * Used by MainActivity: only loginView is set here, so home and message results have nowhere
     * to go. ViewModelProviders scopes the model to the activity, so building this again on the
     * same activity reuses the same model.
     */
    constructor(activity: MainActivity, weakReference: WeakReference<UpdateLoginCallback>) : super() {
        this.activity = activity
        // The callback is taken out of the weak reference once, here, and kept in a plain field.
        this.loginView = weakReference.get()
        this.model = ViewModelProviders.of(activity).get(HomeIModelImpl::class.java)
    }

    constructor(fragment: HomeFragment, weakReference: WeakReference<HomeCallback>) : super() {
        // fragment.activity is null if the fragment is detached; the generic error text is then
        // read through a null activity and comes out null.
        this.activity = fragment.activity
        this.homeView = weakReference.get()
        this.model = ViewModelProviders.of(fragment).get(HomeIModelImpl::class.java)
    }

    constructor(fragment: MeassageChildFragment, weakReference: WeakReference<MessagesCallback>) : super() {
        this.activity = fragment.activity
        this.model = ViewModelProviders.of(fragment).get(HomeIModelImpl::class.java)
        this.messageView = weakReference.get()
    }

    /**
     * Builds the four fixed shortcut entries locally, with no network call; only the home callback
     * receives them.
     */
    fun loadNavItems() {

        //初始化页面导航条目
        val homeNavs = ArrayList<HomeNav>()
        homeNavs.add(HomeNav(R.drawable.icon_home_menu_open_account, "开通商户"))
        homeNavs.add(HomeNav(R.drawable.icon_home_menu_credit_card_auth2, "信用卡认证"))
        homeNavs.add(HomeNav(R.drawable.icon_home_menu_my_device, "我的终端"))
        homeNavs.add(HomeNav(R.drawable.icon_home_menu_pay_card_auth, "磁条卡认证"))

        //刷新页面导航条目
        homeView?.onHomeNavs(homeNavs)
    }

    /**
     * 消息
     * @param page 页码
     * @param type 类型
     * @param isRefresh 刷新
     */
    fun loadMessages(page: Int, type: Int, isRefresh: Boolean) {
        model?.getMessages(page, type)?.subscribe(Action1 {
            // The third argument is true when the returned list is empty.
            messageView?.onMessages(it.messagesList, isRefresh, EmptyUtils.isEmpty(it.messagesList))
        }, Action1 {
            // A failure still answers the view, with an empty list marked empty and isRefresh
            // passed through, so the view gets a reply in both cases.
            messageView?.onMessages(ArrayList(), isRefresh, true)
            (if (it is ResponseException) ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG) else
                ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)).show()
        })
    }

    fun loadBanners() {
        //获取banner
        model?.getBanner()?.subscribe(Action1 {
            // When the server sends no banners, three copies of the default banner image are put
            // in its place. For example, an empty list becomes three default banners before
            // onBanner runs.
            if (EmptyUtils.isEmpty(it.getDataList))
                it.getDataList = ArrayList<Banner>().apply {
                    this.add(Banner(R.drawable.icon_home_banner_default))
                    this.add(Banner(R.drawable.icon_home_banner_default))
                    this.add(Banner(R.drawable.icon_home_banner_default))
                }
            homeView?.onBanner(it)
        }, Action1 {
            (if (it is ResponseException) ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG) else
                ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)).show()
        })
    }

    fun loadNotifies() {
        //获取公告信息
        model?.getBannerData()?.subscribe(Action1 {
            // Only a non-empty notice list reaches onNotifyList; the !! depends on
            // EmptyUtils.isEmpty treating a null list as empty.
            if (EmptyUtils.isEmpty(it?.notifyList)) {
                homeView?.onLoadEnd()
            } else {
                homeView?.onNotifyList(it?.notifyList!!)
            }
        }, Action1 {
            // Loading ends on every failure, a ResponseException too.
            homeView?.onLoadEnd()
            (if (it is ResponseException) ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG) else {
                ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
            }).show()
        })
    }

    fun loadLoginInfo() {
        //登录结果
        model?.getLogin()?.subscribe(Action1 {

            // These totals live in shared static storage and are overwritten on every login
            // result, with null when transaction is missing.
            StoragePaths.LocationInfo.sumAmount = it?.transaction?.sumAmount //累计流水总金额
            StoragePaths.LocationInfo.counts = it?.transaction?.counts //累计流水总笔数

            UserStorage.setAliPart(it?.merchantInfo?.aliPart) //支付宝分润
            UserStorage.setWechatPart(it?.merchantInfo?.wechatPart) //微信分润

            UserStorage.setMerNo(it?.merchantInfo?.merno) //商户编号

            // The rzCard, merchant type, merchant number and account fields are copied onto user
            // before the saves below, so the stored user carries them; running them after the
            // saves would leave those fields out of storage.
            if (it?.user != null) {
                it.user?.setRzCard(it.rzCard)
            }
            if (it?.merchantInfo != null) {
                it.user?.merType = it.merchantInfo?.merType
                it.user?.merno = it.merchantInfo!!.merno
            }
            it?.user?.accounts = it?.accountInfo?.showScreennum
            // The user is saved to both the session and user storage, and the login view is called
            // only after both saves.
            SessionManager().saveUser(it?.user)
            UserStorage.saveUser(it?.user)
            loginView?.onLogin(it)
        }, Action1 {
            (if (it is ResponseException) ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG) else
                ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)).show()
        })
    }

    fun checkUpdate() {
        // Errors go to an empty handler, so a failed update check shows nothing. The result goes
        // to both updateView and loginView, whichever of them is set.
        this.model?.getUpdateInfo()?.subscribe(Action1 {
            updateView?.onUpdateInfo(it)
            loginView?.onUpdateInfo(it)
        }, Action1 { })
    }
}
