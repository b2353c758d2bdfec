/*
 * Presenter that links a group of merchant onboarding and verification screens to one shared model
 * and reports each outcome back to whichever screen callback was supplied. Each constructor takes
 * one screen type, looks up AuthIModelImpl in that screen's ViewModelProviders scope, and keeps
 * only that screen's callbacks; the others stay null, so their success calls do nothing. Every
 * request method shows the loading dialog, subscribes to one model call, dismisses the dialog on
 * both outcomes, then notifies a callback or shows a long toast. The SMS countdown timer starts
 * after a successful send and is cancelled on ON_DESTROY.
 */
package com.ixvaza.xtraditionpos.mine.presenter

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModelProviders
import android.os.CountDownTimer
import android.widget.Toast

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.callback.BankInfoCallback
import com.ixvaza.xtraditionpos.businessmanager.callback.BankListCallback
import com.ixvaza.xtraditionpos.businessmanager.ui.activity.SelectDataActivity
import com.ixvaza.xtraditionpos.businessmanager.ui.fragment.AddMerchantPersonalTwoFragment
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter
import com.ixvaza.xtraditionpos.kernel.network.ResponseException
import com.ixvaza.xtraditionpos.main.ui.activity.AlipayActivity
import com.ixvaza.xtraditionpos.main.ui.activity.SmallMerchantActivity
import com.ixvaza.xtraditionpos.main.ui.activity.SmallMerchantTwoActivity
import com.ixvaza.xtraditionpos.main.ui.activity.WeChatActivity
import com.ixvaza.xtraditionpos.main.view.SmallMicroMerOneCallback
import com.ixvaza.xtraditionpos.main.view.DismissCallback
import com.ixvaza.xtraditionpos.mine.view.CleanCallback
import com.ixvaza.xtraditionpos.mine.view.AmountCallback
import com.ixvaza.xtraditionpos.mine.view.ActionCallback
import com.ixvaza.xtraditionpos.mine.view.ErrorCallback
import com.ixvaza.xtraditionpos.mine.view.CardBinCallback
import com.ixvaza.xtraditionpos.mine.view.EmptyCallback
import com.ixvaza.xtraditionpos.mine.view.ResetCallback
import com.ixvaza.xtraditionpos.mine.view.InputCallback
import com.ixvaza.xtraditionpos.mine.model.MerchantModel
import com.ixvaza.xtraditionpos.mine.model.impl.AuthIModelImpl
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AlipayMerchantRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaBranchRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AuthCardRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BindSettlementaCardRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.DoVerifyCodeSignRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SmallMicroMerOneBean
import com.ixvaza.xtraditionpos.mine.repository.bean.request.WechatMerchantRequest
import com.ixvaza.xtraditionpos.mine.ui.activity.AddSettlementCardActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.ReplaceCardActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthCreditCardActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthFaceActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthTradeCardActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.BindSettlementCardActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.RealAuthentication
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog

import java.io.File
import java.lang.ref.WeakReference

/**
 * There is no primary constructor, so every secondary constructor must assign both activity and
 * authModel, because they are vals.
 */
class AuthPresenter : BasePresenter<Any> {

    /**
     * Host used for showing and dismissing LoadingDialog and for reading string resources; for the
     * fragment constructor it is the fragment's activity.
     */
    private val activity: Activity
    /**
     * Created lazily on the first successful SMS send and reused for later sends; it is null until
     * then, so the safe-call cancel on destroy does nothing if no code was ever sent.
     */
    private var countDownTimer: SmsCountDownTimer? = null
    /**
     * Obtained through ViewModelProviders, so repeated lookups in the same activity or fragment
     * scope return the same AuthIModelImpl instance.
     */
    private val authModel: MerchantModel
    //卡BIN查询
    private var cardBinView: CardBinCallback? = null
    //信用卡认证验证码获取
    private var creditCardView: AmountCallback? = null
    /**
     * Set by the AuthCreditCardActivity, AuthTradeCardActivity, BindSettlementCardActivity and
     * RealAuthentication constructors from their EmptyCallback reference.
     */
    private var bankCardView: EmptyCallback? = null
    //实名认证
    private var realNameView: ActionCallback? = null
    //银行列表加载
    private var bankListView: BankListCallback? = null
    //支行列表加载
    private var bankBranchView: BankInfoCallback? = null
    //人脸认证
    private var faceView: InputCallback? = null
    //绑定微信
    private var wechatView: ResetCallback? = null
    //绑定支付宝
    private var alipayView: CleanCallback? = null
    //小微商户申请第一步
    private var smallMerchantView: SmallMicroMerOneCallback? = null
    //小微商户申请第二步
    private var smallMerchantTwoView: DismissCallback? = null
    //结算卡信息提交
    private var settlementBindView: ErrorCallback? = null

    /**
     * Each constructor here and below calls get() on its WeakReference once and stores the result
     * in an ordinary field. If the referent is already gone, that callback stays null for the
     * presenter's lifetime. This one serves queryBankBranches.
     */
    constructor(activity: SelectDataActivity,
                weakView: WeakReference<BankInfoCallback>) : super(){
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.bankBranchView = weakView.get()
    }

    /**
     * fragment.activity!! throws if the fragment is not attached, so this presenter must be built
     * after attachment; the model is scoped to the fragment rather than its activity.
     */
    constructor(fragment: AddMerchantPersonalTwoFragment,
                weakView: WeakReference<BankListCallback>) : super(){
        this.activity = fragment.activity!!
        this.authModel = ViewModelProviders.of(fragment).get(AuthIModelImpl::class.java)
        this.bankListView = weakView.get()
    }

    /**
     * Sets only alipayView, which submitAlipayMerchant notifies.
     */
    constructor(activity: AlipayActivity,
                weakView: WeakReference<CleanCallback>) : super(){
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.alipayView = weakView.get()
    }

    /**
     * Sets only smallMerchantView, which submitSmallMicroMerchant notifies.
     */
    constructor(activity: SmallMerchantActivity,
                weakView: WeakReference<SmallMicroMerOneCallback>) : super(){
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.smallMerchantView = weakView.get()
    }

    /**
     * Sets only smallMerchantTwoView, which verifyCodeSign notifies.
     */
    constructor(activity: SmallMerchantTwoActivity,
                weakView: WeakReference<DismissCallback>) : super(){
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.smallMerchantTwoView = weakView.get()
    }

    /**
     * Sets only wechatView, which submitWechatMerchant notifies.
     */
    constructor(activity: WeChatActivity,
                weakView: WeakReference<ResetCallback>) : super(){
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.wechatView = weakView.get()
    }

    /**
     * Stores both a card BIN callback and a bank list callback, so queryCardBin, queryBankAreas
     * and queryBankHeads all report to this screen.
     */
    constructor(activity: AddSettlementCardActivity,
                weakView: WeakReference<CardBinCallback>,
                weakViewCardBanks: WeakReference<BankListCallback>) : super() {
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.cardBinView = weakView.get()
        this.bankListView = weakViewCardBanks.get()
    }

    /**
     * Only cardBinView is set, so queryCardBin is the one method whose result reaches this screen;
     * the other methods still show toasts on failure.
     */
    constructor(activity: ReplaceCardActivity,
                weakView: WeakReference<CardBinCallback>) : super(){
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.cardBinView = weakView.get()
    }

    /**
     * This is the only constructor that sets creditCardView, so countdown ticks and bindCreditCard
     * results reach a screen only from AuthCreditCardActivity.
     */
    constructor(activity: AuthCreditCardActivity,
                weakView: WeakReference<AmountCallback>,
                weakBankCardView: WeakReference<EmptyCallback>) : super() {
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.creditCardView = weakView.get()
        this.bankCardView = weakBankCardView.get()
    }

    /**
     * This is the only constructor that sets faceView, which authFace notifies on success and on
     * server-reported failure.
     */
    constructor(activity: AuthFaceActivity,
                weakView: WeakReference<InputCallback>) : super() {
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.faceView = weakView.get()
    }

    /**
     * Shares realNameView with the RealAuthentication constructor, so both authRealName and
     * submitRealName report success here through onAction.
     */
    constructor(activity: AuthTradeCardActivity,
                weakView: WeakReference<ActionCallback>,
                weakBankCardView: WeakReference<EmptyCallback>) : super() {
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.realNameView = weakView.get()
        this.bankCardView = weakBankCardView.get()
    }

    /**
     * This is the only constructor that sets settlementBindView, which bindSettlementCard
     * notifies; cardBinView lets the same screen use queryCardBin.
     */
    constructor(activity: BindSettlementCardActivity,
                weakView: WeakReference<ErrorCallback>,
                weakBankCardView: WeakReference<EmptyCallback>,
                weakCardBinView: WeakReference<CardBinCallback>) : super() {
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.settlementBindView = weakView.get()
        this.bankCardView = weakBankCardView.get()
        this.cardBinView = weakCardBinView.get()
    }

    /**
     * Sets the same pair of callbacks as the AuthTradeCardActivity constructor.
     */
    constructor(activity: RealAuthentication,
                weakView: WeakReference<ActionCallback>,
                weakBankCardView: WeakReference<EmptyCallback>) : super() {
        this.activity = activity
        this.authModel = ViewModelProviders.of(activity).get(AuthIModelImpl::class.java)
        this.realNameView = weakView.get()
        this.bankCardView = weakBankCardView.get()
    }


    /**
     * Reuses one timer instance across sends. CountDownTimer.start() measures 2*60*1000L = 120000
     * ms from the moment of the call and ticks every 1000 ms.
     */
    private fun startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = SmsCountDownTimer(2*60*1000L, 1000)
        }
        countDownTimer?.start()
    }




    /**
     * The code countdown stops with its screen.
     */
    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // The base handling runs first. Only ON_DESTROY cancels the timer, so after that, ticks
        // and the finish call no longer reach creditCardView.
        super.onLifecycleChanged(owner, event)
        if (event == Lifecycle.Event.ON_DESTROY) countDownTimer?.cancel()
    }

    /**
     * 短信验证码倒计时
     */
    private inner class SmsCountDownTimer : CountDownTimer {

        /**
         * Passes both values straight to CountDownTimer; the only caller uses 120000 ms and 1000
         * ms.
         */
        constructor(millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {

        }

        /**
         * Runs only if the full countdown elapses without a cancel; it does nothing when
         * creditCardView was never set.
         */
        override fun onFinish() {
            creditCardView?.onClear()
        }

        /**
         * Integer division turns the remaining milliseconds into whole seconds; for example,
         * 119980 ms left gives 119.
         */
        override fun onTick(millisUntilFinished: Long) {
            creditCardView?.onAmount(millisUntilFinished/1000)
        }
    }

    //发送短信验证码
    fun sendSmsCode(phone: String, smsType: Int){
        // The dialog opens before the request, and both the success and error branches dismiss it.
        LoadingDialog.show(activity)
        // phone and smsType are forwarded unchanged.
        authModel.sendSmsCode(phone, smsType)
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // The countdown starts only on success and after the dialog is dismissed, so a
                    // failed send starts no countdown.
                    startCountDown()
                    val result: Toast = ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_send_sms_success), Toast.LENGTH_LONG)
                    result.show()
                }, {
                    LoadingDialog.dismissLoading(activity)
                    // A ResponseException shows the server's msg, except that code
                    // STATUS_SEND_SMS_OFTEN is replaced by the local text_send_sms_often string.
                    // Any other Throwable shows text_please_request_failure. Several methods below
                    // repeat this mapping.
                    val result = if (it is ResponseException) {
                        val code = it.baseResult.code
                        val message = it.baseResult.msg

                        if(code != ResponseException.STATUS_SEND_SMS_OFTEN) {
                            ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                        }else{
                            ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG)
                        }
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //查询卡BIN
    fun queryCardBin(cardNum: String){
        LoadingDialog.show(activity)
        authModel.queryCardBin(cardNum)
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                     // it?.cardBin passes null to onCardBin when the result is null, rather than
                     // skipping the call.
                     cardBinView?.onCardBin(it?.cardBin)
                }, {
                    LoadingDialog.dismissLoading(activity)
                    // Unlike in sendSmsCode, the code is not checked here: any ResponseException
                    // shows its msg as is.
                    val result = if (it is ResponseException) {
                        val message = it.baseResult.msg
                        ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //绑定信用卡
    fun bindCreditCard(cardNum: String, phone: String, merno: String?, sn: String?, code: String?){
        LoadingDialog.show(activity)
        // The two-argument AuthCardRequest is built first, then merno, sn and code are set on it.
        // Any of these three may be null and is sent as given.
        authModel.bindCreditCard(AuthCardRequest(cardNum,phone).also { it.merno = merno; it.sn = sn; it.code = code })
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // onText is called only for a non-null result; a null result just closes the
                    // dialog.
                    it?.let {
                        creditCardView?.onText(it.resultData)
                    }
                }, {
                    LoadingDialog.dismissLoading(activity)
                    val result = if (it is ResponseException) {
                        // This local code shadows the function's code parameter, so the comparison
                        // uses the server's result code, not the code passed in.
                        val code = it.baseResult.code
                        val message = it.baseResult.msg

                        if(code != ResponseException.STATUS_SEND_SMS_OFTEN) {
                            ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                        }else{
                            ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG)
                        }
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //提交实名认证
    fun authRealName(name: String, idcard: String, cardNum: String, phone: String){
        LoadingDialog.show(activity)
        // Real-name submission sends the four-field AuthCardRequest through bindCreditCardAgain.
        authModel.bindCreditCardAgain(AuthCardRequest(name, idcard, cardNum, phone))
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // Success carries no data; the screen learns only that the call completed.
                    realNameView?.onAction()
                }, {
                    LoadingDialog.dismissLoading(activity)
                    // Uses the same mapping as sendSmsCode, including the STATUS_SEND_SMS_OFTEN
                    // substitution.
                    val result = if (it is ResponseException) {
                        val code = it.baseResult.code
                        val message = it.baseResult.msg

                        if(code != ResponseException.STATUS_SEND_SMS_OFTEN) {
                            ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                        }else{
                            ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG)
                        }
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //获取银行地区列表
    fun queryBankAreas(){
        LoadingDialog.show(activity)
        authModel.getBankAreaList()
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // The whole result goes to showBankAreaList unchanged; no filtering or empty
                    // check happens here.
                    bankListView?.showBankAreaList(it)
                }, {
                    LoadingDialog.dismissLoading(activity)
                    // Because this lookup uses the sendSmsCode mapping, a STATUS_SEND_SMS_OFTEN
                    // code here also shows the text_send_sms_often string.
                    val result = if (it is ResponseException) {
                        val code = it.baseResult.code
                        val message = it.baseResult.msg

                        if(code != ResponseException.STATUS_SEND_SMS_OFTEN) {
                            ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                        }else{
                            ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG)
                        }
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //获取银行支行列表
    fun queryBankBranches(provinceCode: String?, cityCode: String?, bankName: String?, bankHeadNo:String?,
                          subbranchKeyword: String?, isStart: Boolean){
        LoadingDialog.show(activity)
        // All five filters go into AreaBranchRequest as given, nulls included; isStart is not part
        // of the request.
        authModel.getBankBranchList(AreaBranchRequest(provinceCode,cityCode,bankName,bankHeadNo,subbranchKeyword))
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // isStart is handed back untouched alongside the list, so the callback
                    // receives the same flag the caller passed.
                    bankBranchView?.showBankInfoList(it,isStart)
                }, {
                    LoadingDialog.dismissLoading(activity)
                    val result = if (it is ResponseException) {
                        val code = it.baseResult.code
                        val message = it.baseResult.msg

                        if(code != ResponseException.STATUS_SEND_SMS_OFTEN) {
                            ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                        }else{
                            ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG)
                        }
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //获取银行总行列表
    fun queryBankHeads(provinceCode: String?, cityCode: String?){
        LoadingDialog.show(activity)
        // provinceCode and cityCode may be null and go into AreaRequest unchanged.
        authModel.getBankHeadList(AreaRequest(provinceCode,cityCode))
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // Head lists go to bankListView, the same callback as area lists, so both
                    // reach a screen only from the fragment and AddSettlementCardActivity
                    // constructors.
                    bankListView?.showBankHeadList(it)
                }, {
                    LoadingDialog.dismissLoading(activity)
                    val result = if (it is ResponseException) {
                        val code = it.baseResult.code
                        val message = it.baseResult.msg

                        if(code != ResponseException.STATUS_SEND_SMS_OFTEN) {
                            ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                        }else{
                            ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG)
                        }
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    /**
     * Submits the merchant's real-name details together with the photo files in one request.
     */
    fun submitRealName(fullName: String?, idnumber: String?, startDate: String?, endDate: String?,
                       files: List<File>){
        LoadingDialog.show(activity)
        // fullName, idnumber, startDate and endDate may be null and are forwarded
        // unchanged.
        authModel.authRealName(fullName,idnumber,startDate,endDate,files)
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // Reports through realNameView.onAction just as authRealName does, so a screen
                    // cannot tell the two apart by callback alone.
                    realNameView?.onAction()
                }, {
                    LoadingDialog.dismissLoading(activity)
                    // Uses the same mapping as sendSmsCode, with the STATUS_SEND_SMS_OFTEN
                    // substitution.
                    val result = if (it is ResponseException) {
                        val code = it.baseResult.code
                        val message = it.baseResult.msg

                        if(code != ResponseException.STATUS_SEND_SMS_OFTEN) {
                            ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                        }else{
                            ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG)
                        }
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //人脸认证
    fun authFace(file: File){
        LoadingDialog.show(activity)
        // The single file is sent as the whole request.
        authModel.authFace(file)
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // Only the binding field of the response is forwarded to faceView.onInput.
                    faceView?.onInput(it.binding)
                }, {
                    LoadingDialog.dismissLoading(activity)
                    val result = if (it is ResponseException) {
                        val message = it.baseResult.msg
                        // Only a server-reported failure calls faceView.onSubmit, before the toast
                        // is built; network or other errors show the generic toast without it.
                        faceView?.onSubmit()
                        ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //绑定微信商户号
    fun submitWechatMerchant(request: WechatMerchantRequest){
        LoadingDialog.show(activity)
        authModel.bindWechatMerchant(request)
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    wechatView?.onReset()
                }, {
                    LoadingDialog.dismissLoading(activity)
                    // Neither this method nor the next three check for STATUS_SEND_SMS_OFTEN; a
                    // ResponseException shows its msg as is.
                    val result = if (it is ResponseException) {
                        val message = it.baseResult.msg
                        ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //提交小微商户
    fun submitSmallMicroMerchant(request: SmallMicroMerOneBean, files: List<File>){
        LoadingDialog.show(activity)
        // The request bean and the files go out together in one model call.
        authModel.submitSmallMicroMerchant(request,files)
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // The whole response object goes to onSmallMicroMerOne.
                    smallMerchantView?.onSmallMicroMerOne(it)
                }, {
                    LoadingDialog.dismissLoading(activity)
                    val result = if (it is ResponseException) {
                        val message = it.baseResult.msg
                        ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //验证码签约
    fun verifyCodeSign(request: DoVerifyCodeSignRequest){
        LoadingDialog.show(activity)
        authModel.doVerifyCodeSign(request)
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // Success carries no data; only onDismiss is called.
                    smallMerchantTwoView?.onDismiss()
                }, {
                    LoadingDialog.dismissLoading(activity)
                    val result = if (it is ResponseException) {
                        val message = it.baseResult.msg
                        ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //绑定支付宝
    fun submitAlipayMerchant(request: AlipayMerchantRequest){
        LoadingDialog.show(activity)
        authModel.bindAlipayMerchant(request)
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // Success carries no data; only onClean is called.
                    alipayView?.onClean()
                }, {
                    LoadingDialog.dismissLoading(activity)
                    val result = if (it is ResponseException) {
                        val message = it.baseResult.msg
                        ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }

    //绑定结算卡
    fun bindSettlementCard(request: BindSettlementaCardRequest, files: List<File>){
        LoadingDialog.show(activity)
        // The request and its files are sent together in one model call.
        authModel.bindSettlementCard(request, files)
                .subscribe( {
                    LoadingDialog.dismissLoading(activity)
                    // This is the success path: the response's merNo is passed to
                    // settlementBindView.onError.
                    settlementBindView?.onError(it.merNo)
                }, {
                    LoadingDialog.dismissLoading(activity)
                    // Uses the full sendSmsCode mapping, including the STATUS_SEND_SMS_OFTEN
                    // substitution.
                    val result = if (it is ResponseException) {
                        val code = it.baseResult.code
                        val message = it.baseResult.msg

                        if(code != ResponseException.STATUS_SEND_SMS_OFTEN) {
                            ToastUtils.makeText(AppContext.getContext(), message, Toast.LENGTH_LONG)
                        }else{
                            ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_send_sms_often), Toast.LENGTH_LONG)
                        }
                    } else {
                        ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    }
                    result.show()
                })
    }


}
