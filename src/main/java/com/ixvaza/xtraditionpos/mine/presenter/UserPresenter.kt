/*
 * Turns the actions of the account screens into requests on a ViewModel-held account model, and
 * sends each outcome back to a screen callback or a toast. Each constructor keeps the host
 * activity, gets UserIModelImpl from ViewModelProviders for its owner, and stores the one callback
 * that screen passes in; the other callback fields stay null, so a request method reaches a screen
 * only when that screen's constructor set the field the method reads. Most request methods share
 * one shape: show LoadingDialog, subscribe to the model's observable, dismiss the dialog on both
 * branches, then pass the result on or show a toast chosen by whether the error is a
 * ResponseException. A successful SMS send starts a 60-second countdown, which is cancelled when
 * the lifecycle reports ON_DESTROY. The new card-list screen also listens on RxBus for
 * "operator_card_success" and reloads its cards until postOperatorCardSuccess unregisters the
 * listener.
 */
package com.ixvaza.xtraditionpos.mine.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModelProviders
import android.os.CountDownTimer
import android.widget.Toast

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.StoragePaths
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter
import com.ixvaza.xtraditionpos.component.util.crypto.DigestUtil
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.component.util.RxBus
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.User
import com.ixvaza.xtraditionpos.kernel.network.ResponseException
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.mine.view.RefreshCallback
import com.ixvaza.xtraditionpos.mine.view.BusinessInfoCallback
import com.ixvaza.xtraditionpos.mine.view.BusinessQueryCallback
import com.ixvaza.xtraditionpos.mine.view.CardListCallback
import com.ixvaza.xtraditionpos.mine.view.DetailedCallback
import com.ixvaza.xtraditionpos.mine.view.UserNavCallback
import com.ixvaza.xtraditionpos.mine.view.TimeCallback
import com.ixvaza.xtraditionpos.mine.view.MarkerCallback
import com.ixvaza.xtraditionpos.mine.view.AccountCallback
import com.ixvaza.xtraditionpos.mine.view.CountCallback
import com.ixvaza.xtraditionpos.mine.model.AccountModel
import com.ixvaza.xtraditionpos.mine.model.impl.UserIModelImpl
import com.ixvaza.xtraditionpos.mine.repository.bean.UserNav
import com.ixvaza.xtraditionpos.mine.repository.bean.request.PassWordRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BusinessInfoResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BusinessQueryResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.CardListResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.CommonDetailedResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SwitchAccountResult
import com.ixvaza.xtraditionpos.mine.ui.activity.AddSettlementCardActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.BindEnterpriseBusinessActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.BindPersonalBusinessActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.BusinessInfoActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.BusinessQueryActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.CardListActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.CardListActivityNew
import com.ixvaza.xtraditionpos.mine.ui.activity.FeedbackActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.ForgetPwdActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.MyRateActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.RegisterActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.ReplaceCardActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.SettlementActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.SwitchAccountActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.UpdatePwdActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthShopInfoActivity
import com.ixvaza.xtraditionpos.mine.ui.fragment.UserFragment
import com.ixvaza.xtraditionpos.uikit.widget.CompleteInfoDialogs
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog

import java.io.File
import java.lang.ref.WeakReference

/**
 * Each instance serves the single screen it was built with: one activity, one model and at most
 * one view callback. Methods aimed at another screen still run, but their success callback is a
 * null-safe call on an unset field, so nothing reaches a view.
 */
class UserPresenter : BasePresenter<Any> {

    /**
     * Serves as the LoadingDialog owner, the source of resource strings, the toast context in some
     * methods and the value CodeCountDownTimer branches on. For the fragment constructor it is
     * whatever the fragment returns at construction, which is null if the fragment is not attached
     * yet.
     */
    private var activity: Activity? = null

    /**
     * Set only by the UserFragment constructor; loadNavItems and loadLoginInfo deliver through it.
     */
    private var userView: UserNavCallback? = null
    /**
     * Declared nullable but assigned by every constructor. ViewModelProviders returns the instance
     * already held for the same owner, so several presenters built on one activity share one
     * model.
     */
    private var userModel: AccountModel? = null
    private var switchAccountView: AccountCallback? = null
    private var countDownView: CountCallback? = null
    /**
     * Built lazily by startTimer on the first successful SMS send, then reused for later sends,
     * and cancelled in onLifecycleChanged.
     */
    private var countDownTimer: CodeCountDownTimer? = null
    private var verifyCodeView: TimeCallback? = null
    private var detailedCardView: RefreshCallback? = null
    private var cardListView: CardListCallback? = null
    private var businessInfoView: BusinessInfoCallback? = null
    private var businessQueryView: BusinessQueryCallback? = null
    private var myRateView: DetailedCallback? = null
    /**
     * Set only by the CardListActivityNew constructor; postOperatorCardSuccess needs it to be
     * non-null.
     */
    private var operatorCardObservable: io.reactivex.Observable<Int>? = null
    private var replaceCardView: MarkerCallback? = null

    constructor(activity: ReplaceCardActivity, weakView: WeakReference<MarkerCallback>) : super() { // 补换卡界面请求
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        // weakView.get() is read once here, so from then on the field holds a plain reference to
        // the callback; if the weak reference is already cleared the field is null and every later
        // callback call on it is skipped.
        this.replaceCardView = weakView.get()
    }

    constructor(registerActivity: RegisterActivity, weakView: WeakReference<TimeCallback>) : super() { // 注册界面请求
        this.activity = registerActivity
        this.userModel = ViewModelProviders.of(registerActivity)[UserIModelImpl::class.java]
        // Registration and password recovery both store a TimeCallback, which gets the countdown
        // ticks and the end of the countdown.
        this.verifyCodeView = weakView.get()
    }

    constructor(activity: ForgetPwdActivity, weakView: WeakReference<TimeCallback>) : super() { // 忘记密码界面请求
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        this.verifyCodeView = weakView.get()
    }

    constructor(activity: FeedbackActivity) : super() {// 提交反馈界面请求
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
    }

    constructor(activity: CardListActivity, weakView: WeakReference<CardListCallback>) : super() { // 维护卡信息界面请求
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        // CardListActivity gets card lists through this field but, unlike the new list screen,
        // does not subscribe to the card-operation event.
        this.cardListView = weakView.get()
    }

    constructor(activity: CardListActivityNew, weakView: WeakReference<CardListCallback>) : super() { // 维护卡信息界面请求(新)
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        this.cardListView = weakView.get()
        // 卡操作成功后在主线程重新加载卡列表
        this.operatorCardObservable = RxBus.getInstance().register<Int>("operator_card_success", Int::class.java)
        // The Int carried by the event is ignored: each post runs one reloadCardList on the main
        // thread. The Disposable from subscribe is not kept; the listener is removed only through
        // RxBus.unregister in postOperatorCardSuccess.
        this.operatorCardObservable?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())?.subscribe(io.reactivex.functions.Consumer<Int> { reloadCardList() })
    }

    constructor(activity: AddSettlementCardActivity) : super() {  // 新增结算卡界面请求
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
    }

    constructor(activity: BindPersonalBusinessActivity, weakView: WeakReference<RefreshCallback>) : super() { // 关联个人商户界面请求
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        // Both business-binding screens store a RefreshCallback, which bindBusiness calls after a
        // successful bind.
        this.detailedCardView = weakView.get()
    }

    constructor(activity: BindEnterpriseBusinessActivity, weakView: WeakReference<RefreshCallback>) : super() { // 关联企业商户界面请求
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        this.detailedCardView = weakView.get()
    }

    constructor(settlementActivity: SettlementActivity) : super() { // 结算界面请求
        this.activity = settlementActivity
        this.userModel = ViewModelProviders.of(settlementActivity)[UserIModelImpl::class.java]
    }

    constructor(updatePwdActivity: UpdatePwdActivity) : super() { // 修改密码界面请求
        this.activity = updatePwdActivity
        this.userModel = ViewModelProviders.of(updatePwdActivity)[UserIModelImpl::class.java]
    }

    constructor(userFragment: UserFragment, weakView: WeakReference<UserNavCallback>) : super() { // 获取用户信息及标签
        // The activity is read from the fragment, but the model is scoped to the fragment itself,
        // so it is a separate instance from any model held by the host activity.
        this.activity = userFragment.activity
        this.userModel = ViewModelProviders.of(userFragment)[UserIModelImpl::class.java]
        this.userView = weakView.get()
    }

    constructor(activity: SwitchAccountActivity, weakView: WeakReference<AccountCallback>) : super() { // 请求账户管理
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        this.switchAccountView = weakView.get()
    }

    constructor(activity: BusinessInfoActivity, weakView: WeakReference<BusinessInfoCallback>) : super() { // 绑定信息
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        this.businessInfoView = weakView.get()
    }

    constructor(activity: BusinessQueryActivity, weakView: WeakReference<BusinessQueryCallback>) : super() { // 关联商户查询
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        this.businessQueryView = weakView.get()
    }

    constructor(activity: MyRateActivity, weakView: WeakReference<DetailedCallback>) : super() { // 我的费率
        this.activity = activity
        this.userModel = ViewModelProviders.of(activity)[UserIModelImpl::class.java]
        this.myRateView = weakView.get()
    }

    /**
     * Calling start again on the reused instance begins a new 60000 ms run measured from the
     * moment of the call.
     */
    private fun startTimer() { // 验证码倒计时 60 秒，每秒回调一次
        if (countDownTimer == null) {
            countDownTimer = CodeCountDownTimer(60000L, 1000L)
        }
        countDownTimer?.run {
            start()
        }
    }

    @SuppressLint("CheckResult")
    fun loadBusinessInfo(merno: String) { // 绑定信息查询
        // merno is passed unchanged. The result goes to businessInfoView, which only the
        // BusinessInfoActivity constructor sets. Toasts use the application context, so they do
        // not depend on the activity.
        LoadingDialog.show(activity)
        this.userModel?.getBusinessInfo(merno)?.run {
            subscribe(rx.functions.Action1<BusinessInfoResult> {
                LoadingDialog.dismissLoading(activity)
                businessInfoView?.onBusinessInfo(it)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun unbindCard(cardId: String?, loadListener: ResultCallback) {
        LoadingDialog.show(activity)
        // Sends cardId to removeCard and hands the BaseResult to loadListener. No view field is
        // read, so any constructor works.
        this.userModel?.removeCard(cardId)?.run {
            // loadListener gets the raw BaseResult; judging its content is left to the caller.
            subscribe(rx.functions.Action1<BaseResult> {
                LoadingDialog.dismissLoading(activity)
                loadListener.onResult(it)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun setDefaultCard(cardId: String?, loadListener: ResultCallback) {
        LoadingDialog.show(activity)
        // Same shape as unbindCard, but cardId goes to setDefaultCard.
        this.userModel?.setDefaultCard(cardId)?.run {
            subscribe(rx.functions.Action1<BaseResult> {
                LoadingDialog.dismissLoading(activity)
                loadListener.onResult(it)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun bindBusiness(name: String, idcard: String, num: String, type: Int) { // 关联商户
        LoadingDialog.show(activity)
        // The four values are forwarded in the order name, idcard, num, type, without checks.
        this.userModel?.bindBusiness(name, idcard, num, type)?.run {
            subscribe(rx.functions.Action1<BaseResult> {
                LoadingDialog.dismissLoading(activity)
                // The BaseResult is not inspected; reaching this branch is enough for the screen
                // to be told to refresh.
                detailedCardView?.onRefresh()
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    // A ResponseException with code 888 opens the complete-info dialog pointed at
                    // AuthShopInfoActivity instead of showing the server message; this path needs
                    // a non-null activity.
                    if (it.baseResult.code == 888) {
                        CompleteInfoDialogs.showCompleteInfoDialog(activity!!, AuthShopInfoActivity::class.java)
                    } else {
                        ToastUtils.makeText(activity, it.baseResult.msg, Toast.LENGTH_LONG).show()
                    }
                } else {
                    // Unlike most methods here, both error toasts in bindBusiness use the activity
                    // as context.
                    ToastUtils.makeText(activity, activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })

        }
    }

    @SuppressLint("CheckResult")
    fun uploadSettlementCard(cardNum: String?, bankHeadName: String?, bankName: String?, phone: String?, areaName: String?, bankNum: String?,
                             files: List<File>, loadListener: ResultCallback) { // 关联结算卡
        LoadingDialog.show(activity)
        // The six text fields go into BindSettlementaCardRequestNew in this order, and the file
        // list is passed next to that request rather than inside it.
        this.userModel?.bindSettlementCard(BindSettlementaCardRequestNew(cardNum, bankHeadName, bankName, phone, areaName, bankNum) , files)?.run {
            subscribe(rx.functions.Action1<BaseResult> {
                LoadingDialog.dismissLoading(activity)
                loadListener.onResult(it)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    /**
     * Sends no parameters; the CommonDetailedResult goes to myRateView, which only the
     * MyRateActivity constructor sets.
     */
    fun loadCommonDetail() { // 我的费率
        LoadingDialog.show(activity)
        this.userModel?.getDetailedInfo()?.run {
            subscribe(rx.functions.Action1<CommonDetailedResult> {
                LoadingDialog.dismissLoading(activity)
                myRateView?.onDetailed(it)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    // The generic failure text is passed here as a resource id rather than a
                    // string resolved through the activity.
                    ToastUtils.makeText(AppContext.getContext(), R.string.text_please_request_failure, Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult") // 切换账户登陆
    fun switchAccount(userType: String, userNum: String) {
        LoadingDialog.show(activity)
        // userType and userNum are forwarded as given.
        this.userModel?.switchAccount(userType, userNum)?.run {
            subscribe(rx.functions.Action1<LoginResult> {
                LoadingDialog.dismissLoading(activity)
                // Only the user from the LoginResult reaches the screen; the other fields of the
                // result are dropped.
                switchAccountView?.onUser(it.user)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(activity, it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(activity, activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    fun loadNavItems() { // 导航头标签列表
        // Builds the list locally without any request. The labels are fixed strings rather than
        // resources, and the four entries reach onUserNavs in the order they are added.
        val navs = arrayListOf<UserNav>()
        navs.add(UserNav(R.drawable.icon_user_my_info,
                "我的信息"))
        navs.add(UserNav(R.drawable.icon_user_settlement_card,
                "结算卡信息"))
        navs.add(UserNav(R.drawable.icon_user_my_rate,
                "我的费率"))
        navs.add(UserNav(R.drawable.icon_user_my_message,
                "我的消息"))
        userView?.onUserNavs(navs)
    }

    /**
     * The code countdown stops with its screen.
     */
    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // The base handling runs first; only then is the countdown stopped.
        super.onLifecycleChanged(owner, event)
        // When no SMS was ever sent the timer is still null and nothing is cancelled.
        if (event == Lifecycle.Event.ON_DESTROY) countDownTimer?.cancel()
    }

    @SuppressLint("CheckResult")
    fun loadCardList(natureType: Int) { // 维护卡信息请求
        LoadingDialog.show(activity)
        // natureType is forwarded to getCardList; the list and the nature from the response go to
        // the view together.
        this.userModel?.getCardList(natureType)?.run {
            subscribe(rx.functions.Action1<CardListResult> {
                LoadingDialog.dismissLoading(activity)
                cardListView?.onCardList(it.getDataList, it.nature)
            }, rx.functions.Action1<Throwable> {
                // Any failure, whether server or transport, first switches the list to its empty
                // state, then dismisses the dialog and shows the toast.
                cardListView?.onEmpty()
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(activity, it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(activity, activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun reloadCardList() { // 重新加载卡列表
        // Runs from the RxBus subscription. It takes no nature type and calls getBoundCards
        // instead, and on failure it does not call onEmpty, so the list already shown stays as it
        // is.
        this.userModel?.getBoundCards()?.run {
            subscribe(rx.functions.Action1<CardListResult> {
                LoadingDialog.dismissLoading(activity)
                cardListView?.onCardList(it.getDataList, it.nature)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(activity, it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(activity, activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun changePassword(oldPwd: String, newPwd: String, loadListener: ResultCallback) { // 修改密码
        val passWordRequest = PassWordRequest()
        // The old and new passwords take the same form: a fixed prefix joined before the password,
        // digested, then upper-cased. register and resetPwdByPhone build it the same way, so
        // changing one alone makes the values disagree.
        passWordRequest.pwd = DigestUtil.encrypt("PWD_SALT_PLACEHOLDER".plus(oldPwd)).toUpperCase()
        passWordRequest.newPwd = DigestUtil.encrypt("PWD_SALT_PLACEHOLDER".plus(newPwd)).toUpperCase()
        // The dialog is shown only after both digests are built.
        LoadingDialog.show(activity)
        this.userModel?.changePassword(passWordRequest)?.run {
            subscribe(rx.functions.Action1<BaseResult> {
                LoadingDialog.dismissLoading(activity)
                loadListener.onResult(it)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun register(phone: String, pwd: String, code: String) { // 提交手机号、密码及验证码
        LoadingDialog.show(activity)
        // The password reaches register already in the prefixed, digested, upper-cased form.
        // The phone and code go through unchanged.
        this.userModel?.register(phone, DigestUtil.encrypt("PWD_SALT_PLACEHOLDER".plus(pwd)).toUpperCase(), code)?.run {
            subscribe(rx.functions.Action1<BaseResult> {
                LoadingDialog.dismissLoading(activity)
                // The BaseResult is not read; success alone tells the registration screen to
                // cancel.
                verifyCodeView?.onCancel()
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun resetPwdByPhone(mobile: String?, newPwd: String?, verifyCode: String?, loadListener: ResultCallback) { // 根据手机号重置密码
        val passWordRequest = PassWordRequest()
        // Phone and code go into the request as given; only the password is transformed.
        passWordRequest.phone = mobile
        passWordRequest.code = verifyCode
        // newPwd may be null; Kotlin's String.plus(Any?) then appends the text "null", so the
        // prefix followed by "null" is what gets digested.
        passWordRequest.pwd = DigestUtil.encrypt("PWD_SALT_PLACEHOLDER".plus(newPwd)).toUpperCase()
        LoadingDialog.show(activity)
        this.userModel?.resetPassword(passWordRequest)?.run {
            subscribe(rx.functions.Action1<BaseResult> {
                LoadingDialog.dismissLoading(activity)
                loadListener.onResult(it)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun sendSmsCode(phone: String, type: Int) { // 获取手机验证码
        LoadingDialog.show(activity)
        // phone and type are forwarded unchanged; the screens differ in which type they pass.
        this.userModel?.sendSmsCode(phone, type)?.run {
            subscribe(rx.functions.Action1<BaseResult> {
                LoadingDialog.dismissLoading(activity)
                // The countdown starts only after a confirmed send, so a failed request leaves the
                // code button without a countdown.
                startTimer()
                ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_send_sms_success), Toast.LENGTH_LONG).show()
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    val errorCode = it.baseResult.code
                    val errorString = it.baseResult.msg
                    // Only the send-too-often status is replaced by the local
                    // R.string.text_send_sms_often text; any other server code shows the server's
                    // own msg.
                    if (errorCode != ResponseException.STATUS_SEND_SMS_OFTEN) {
                        ToastUtils.makeText(AppContext.getContext(), errorString, Toast.LENGTH_LONG).show()
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG).show()
                    }
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    @SuppressLint("CheckResult")
    fun submitFeedback(content: String, email: String, phone: String, loadListener: ResultCallback) { // 提交反馈
        LoadingDialog.show(activity)
        // content, email and phone are forwarded as given; the caller's loadListener decides what
        // success means.
        this.userModel?.submitFeedback(content, email, phone)?.run {
            subscribe(rx.functions.Action1<BaseResult> {
                LoadingDialog.dismissLoading(activity)
                loadListener.onResult(it)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    val errorString = it.baseResult.msg
                    ToastUtils.makeText(activity, errorString, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(activity, activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    /**
     * Runs without a loading dialog, so the screen shows no busy state while the query is open.
     */
    fun loadBusinessQuery() { // 商户查询
        this.userModel?.queryBusiness()?.run {
            subscribe(rx.functions.Action1<BusinessQueryResult> {
                // A list that EmptyUtils.isEmpty reports as empty produces no callback at all; the
                // view keeps whatever it showed before.
                if (!EmptyUtils.isEmpty(it.getDataList)) {
                    businessQueryView?.onBusinessQueries(it.getDataList)
                }
            }, rx.functions.Action1<Throwable> {
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    fun loadAccounts() { // 审请账户管理
        LoadingDialog.show(activity)
        // The account list goes to switchAccountView; switchAccount later uses the same field to
        // report the chosen user.
        this.userModel?.getSwitchAccounts()?.run {
            subscribe(rx.functions.Action1<SwitchAccountResult> {
                LoadingDialog.dismissLoading(activity)
                switchAccountView?.onAccounts(it.getDataList)
            }, rx.functions.Action1<Throwable> {
                LoadingDialog.dismissLoading(activity)
                if (it is ResponseException) {
                    ToastUtils.makeText(activity, it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(activity, activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    fun loadLoginInfo() {
        // Runs without a loading dialog; failures only produce a toast.
        this.userModel?.getLoginInfo()?.run {
            subscribe(rx.functions.Action1<LoginResult> {
                // Trade totals are copied into StoragePaths.LocationInfo only when a transaction
                // is present. Otherwise the previously stored totals stay.
                if (it.transaction != null) {
                    StoragePaths.LocationInfo.sumAmount = it.transaction.sumAmount
                    StoragePaths.LocationInfo.counts = it.transaction.counts
                }
                // user refers to the same object as it.user, so the rzCard set here is visible to
                // the view through the LoginResult passed to onLogin.
                val user: User = it.user
                user.setRzCard(it.rzCard)
                userView?.onLogin(it)
            }, rx.functions.Action1<Throwable> {
                if (it is ResponseException) {
                    ToastUtils.makeText(AppContext.getContext(), it.baseResult.msg, Toast.LENGTH_LONG).show()
                } else {
                    ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show()
                }
            })
        }
    }

    /**
     * An inner class, so it reads the presenter's activity and callback fields each time it ticks
     * or finishes.
     */
    private inner class CodeCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down: 59999 ms left gives 59, and the first tick at about
            // 60000 ms gives 60.
            val time = millisUntilFinished / 1000
            // The registration and forgot-password screens both get the seconds through
            // verifyCodeView; any other activity is sent to countDownView.
            when (activity) {
                is RegisterActivity -> verifyCodeView?.onTime(time)
                is ForgetPwdActivity -> verifyCodeView?.onTime(time)
                else -> countDownView?.onCount(time)
            }
        }

        override fun onFinish() {
            // The same split as onTick: the two code screens get onConfirm through verifyCodeView,
            // and any other activity goes to countDownView.onReset.
            when (activity) {
                is RegisterActivity -> verifyCodeView?.onConfirm()
                is ForgetPwdActivity -> verifyCodeView?.onConfirm()
                else -> countDownView?.onReset()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun postOperatorCardSuccess() {
        RxBus.getInstance().unregister("operator_card_success", this.operatorCardObservable!!)
    }

}
