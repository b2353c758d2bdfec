/*
 * Runs the network calls and builds the photo lists for the add-merchant screens: three form
 * fragments and a liveness activity. Each constructor gets the model from ViewModelProviders for
 * its owner and keeps only the callbacks that screen uses. The other callbacks stay null, so a
 * call meant for a different screen finishes without notifying anyone. Every submit method shows a
 * loading dialog, subscribes to one model call, dismisses the dialog on either outcome, and then
 * notifies a callback or shows a toast. All subscriptions go into one CompositeSubscription that
 * is cleared on ON_DESTROY, while the two photo loaders build fixed descriptors and pass them on
 * at once.
 */
package com.ixvaza.xtraditionpos.businessmanager.presenter

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModelProviders
import android.widget.Toast

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.callback.ActionCallback
import com.ixvaza.xtraditionpos.businessmanager.callback.ConfirmCallback
import com.ixvaza.xtraditionpos.businessmanager.callback.MessageCallback
import com.ixvaza.xtraditionpos.businessmanager.callback.PhotoListCallback
import com.ixvaza.xtraditionpos.businessmanager.model.MerchantModel
import com.ixvaza.xtraditionpos.businessmanager.model.impl.BusinessManagerIModelImpl
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalOneRequest
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalThreeRequest
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalTwoRequest
import com.ixvaza.xtraditionpos.businessmanager.ui.fragment.AddMerchantPersonalOneFragment
import com.ixvaza.xtraditionpos.businessmanager.ui.fragment.AddMerchantPersonalThreeFragment
import com.ixvaza.xtraditionpos.businessmanager.ui.fragment.AddMerchantPersonalTwoFragment
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter
import com.ixvaza.xtraditionpos.kernel.network.ResponseException
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.LivingBodyActivity
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog

import rx.subscriptions.CompositeSubscription
import java.io.File
import java.lang.ref.WeakReference

/**
 * The type argument is Any, and the presenter learns of the owner's destruction only through the
 * onLifecycleChanged override below.
 */
class BusinessManagerPresenter : BasePresenter<Any> {
    /**
     * Hosts the loading dialog and resolves the fallback error string. It is read once from
     * fragment.activity, so it stays null if the fragment was not attached when the presenter was
     * built.
     */
    private var activity: Activity? = null
    /**
     * Every request goes through ?. on this field, so when it is null the request is never made
     * and nothing is added to subscriptions.
     */
    private var model: MerchantModel? = null
    /**
     * Each callback field holds whatever its WeakReference returned from get() at construction
     * time, or null. Callers reach the callbacks only through ?. calls.
     */
    private var personalOneView: MessageCallback? = null
    private var uploadPhotoView: PhotoListCallback? = null
    private var merchantBaseView: ConfirmCallback? = null
    private var livingBodyView: ActionCallback? = null
    // The requests still running; they are dropped when the screen is destroyed.
    private val subscriptions = CompositeSubscription()

    /**
     * Used by the first form step. It wires personalOneView for the result of
     * submitPersonalOneInfo and uploadPhotoView for the photo-list loaders.
     */
    constructor(fragment: AddMerchantPersonalOneFragment, weakReference: WeakReference<MessageCallback>
                , uploadPhotoConfigIView: WeakReference<PhotoListCallback>) {
        this.activity = fragment.activity
        // ViewModelProviders scopes the model to this fragment, so a presenter rebuilt for the
        // same fragment gets the same model instance back.
        this.model = ViewModelProviders.of(fragment).get(BusinessManagerIModelImpl::class.java)
        this.personalOneView = weakReference.get()
        this.uploadPhotoView = uploadPhotoConfigIView.get()
    }

    /**
     * Used by the third step, which needs only merchantBaseView, the callback notified after
     * submitPersonalThreeInfo succeeds.
     */
    constructor(fragment: AddMerchantPersonalThreeFragment, merchantBaseReference: WeakReference<ConfirmCallback>){
        this.activity = fragment.activity
        this.model = ViewModelProviders.of(fragment).get(BusinessManagerIModelImpl::class.java)
        this.merchantBaseView = merchantBaseReference.get()
    }

    /**
     * Used by the second step, which needs the photo-list callback and the callback notified after
     * submitPersonalTwoInfo succeeds.
     */
    constructor(fragment: AddMerchantPersonalTwoFragment, uploadPhotoConfigIView: WeakReference<PhotoListCallback>
                , merchantBaseReference: WeakReference<ConfirmCallback>){
        this.activity = fragment.activity
        this.model = ViewModelProviders.of(fragment).get(BusinessManagerIModelImpl::class.java)
        this.merchantBaseView = merchantBaseReference.get()
        this.uploadPhotoView = uploadPhotoConfigIView.get()
    }

    /**
     * Scopes the model to the activity instead of a fragment and sets only livingBodyView, which
     * submitAuth reports to.
     */
    constructor(activity: LivingBodyActivity, livingBodyIView: WeakReference<ActionCallback>){
        this.activity = activity
        this.model = ViewModelProviders.of(activity).get(BusinessManagerIModelImpl::class.java)
        this.livingBodyView = livingBodyIView.get()
    }

    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        super.onLifecycleChanged(owner, event)
        // clear() unsubscribes every pending request and empties the set but keeps the composite
        // usable, so a request started after this can still be added and tracked.
        if (event == Lifecycle.Event.ON_DESTROY) subscriptions.clear()
    }

    /**
     * The value emitted by loadMerchantStatus is ignored. Only success or failure matters, and
     * each outcome maps to one livingBodyView method.
     */
    fun submitAuth(){
        LoadingDialog.show(activity)
        // subscribe returns the Subscription that let adds to the composite. If the model is null
        // the chain yields null and nothing is added.
        this.model?.loadMerchantStatus()?.subscribe({
            LoadingDialog.dismissLoading(activity)
            livingBodyView?.onAuthSucceeded()
        }, { t->
            LoadingDialog.dismissLoading(activity)
            livingBodyView?.onAuthFailed()
            // Picks the toast text. For example, a ResponseException shows the server text from
            // baseResult.msg, while any other throwable, such as a network error, shows the
            // generic failure string resource.
            val toast =
                    if (t is ResponseException) ToastUtils.makeText(AppContext.getContext(), t.baseResult.msg, Toast.LENGTH_LONG)
                    else ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
            toast.show()
        })?.let { subscriptions.add(it) }
    }

    /**
     * The five arguments go into AddMerchantPersonalThreeRequest in the order received, and isSkip
     * is passed on as a String.
     */
    fun submitPersonalThreeInfo(screenName: String, idnumber: String, screenNum: String, resphone: String, isSkip: String){
        LoadingDialog.show(activity)
        // The dialog was shown before this call, so each branch of subscribe must dismiss it.
        this.model?.submitPersonalThree(AddMerchantPersonalThreeRequest(screenName, idnumber, screenNum, resphone, isSkip))
                ?.subscribe({
                    LoadingDialog.dismissLoading(activity)
                    merchantBaseView?.onConfirm()
                }, {t ->
                    LoadingDialog.dismissLoading(activity)
                    val toast = if(t is ResponseException) ToastUtils.makeText(AppContext.getContext(), t.baseResult.msg, Toast.LENGTH_LONG)
                    else ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    toast.show()
                })?.let { subscriptions.add(it) }
    }

    /**
     * Eleven of the twelve arguments form the request, and the files travel beside it as a
     * separate argument to uploadPersonalTwo. merNo and bankNum may be null.
     */
    fun submitPersonalTwoInfo(legalName: String, legalCerno: String, startDate: String,
                              resphone: String, areaName: String, endDate: String,
                              merNo: String?, bankHeadname: String, bankName: String,
                              screenNum: String, bankNum: String?, files: MutableList<File>){

        LoadingDialog.show(activity)
        // The request fields are passed positionally in the same order as this method's
        // parameters, so reordering either list silently swaps values.
        this.model?.uploadPersonalTwo(AddMerchantPersonalTwoRequest(legalName, legalCerno, startDate,
                resphone, areaName, endDate,
                merNo, bankHeadname, bankName, screenNum, bankNum), files)
                ?.subscribe ({
                    LoadingDialog.dismissLoading(activity)
                    merchantBaseView?.onConfirm()
                }, { t ->
                    LoadingDialog.dismissLoading(activity)
                    val toast = if(t is ResponseException) ToastUtils.makeText(AppContext.getContext(), t.baseResult.msg, Toast.LENGTH_LONG)
                    else ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    toast.show()
                })?.let { subscriptions.add(it) }

    }

    /**
     * Seven form fields build the request, merArea and merCode may be null, and the files are
     * uploaded alongside it.
     */
    fun submitPersonalOneInfo(merName: String, indMcc: String, indCategory: String, merArea: String?, merCode: String?, merAddress: String, mccNum: String, files: MutableList<File>){
        LoadingDialog.show(activity)
        // Unlike the other submits, the success branch reads a field of the emitted value, which
        // the other submits ignore.
        this.model?.uploadPersonalOne(AddMerchantPersonalOneRequest(merName, indMcc, indCategory,
                merArea, merCode, merAddress, mccNum), files)
                ?.subscribe({ data ->
                    LoadingDialog.dismissLoading(activity)
                    // On success, the response's merno is passed to onPersonalOneSaved. It is the
                    // only value this screen gets from the call.
                    personalOneView?.onPersonalOneSaved(data.merno)
                }, { t ->
                    LoadingDialog.dismissLoading(activity)
                    // Uses the same toast rule as the other submit methods: a server message for a
                    // ResponseException and the generic string for anything else.
                    val toast =
                        if (t is ResponseException) ToastUtils.makeText(AppContext.getContext(), t.baseResult.msg, Toast.LENGTH_LONG)
                        else ToastUtils.makeText(AppContext.getContext(), activity?.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG)
                    toast.show()
                })?.let { subscriptions.add(it) }
    }

    /**
     * Entries reach showPhotoList in the order they are added: ID front, ID back, ID in hand, bank
     * card front, bank card in hand. All five share redFontEnd 8, redFontStart 3 and
     * required = true. Only alias, icon and label tell them apart.
     */
    fun loadIdCardPhotos(){
        // Built fresh on each call, so repeated calls hand the view a new list instead of
        // appending to an old one.
        val photoList = mutableListOf<UploadMerchantUserPhoto>()
        //身份证信息
        val identityCardPositivePhoto = UploadMerchantUserPhoto(alias = "sfz", resourcesId = R.drawable.icon_auth_idcard_positive,
                tips = "身份证信息", label = "请上传身份证正面照片", required = true, redFontStart = 3, redFontEnd = 8)
        photoList.add(identityCardPositivePhoto)

        val identityCardBackPhoto = UploadMerchantUserPhoto(alias = "sff", resourcesId = R.drawable.icon_auth_idcard_back,
                tips = "身份证信息", label = "请上传身份证反面照片", required = true, redFontStart = 3, redFontEnd = 8)
        photoList.add(identityCardBackPhoto)

        val identityCardHoldPhoto = UploadMerchantUserPhoto(alias = "scsfz", resourcesId = R.drawable.icon_auth_idcard_hold,
                tips = "身份证信息", label = "请上传手持身份证照片", required = true, redFontStart = 3, redFontEnd = 8)
        photoList.add(identityCardHoldPhoto)

        //银行卡信息
        val bankCardPositivePhoto = UploadMerchantUserPhoto(alias = "jskz", resourcesId = R.drawable.icon_auth_bank_card_positive,
                tips = "银行卡信息", label = "请上传银行卡正面照片", required = true, redFontStart = 3, redFontEnd = 8)
        photoList.add(bankCardPositivePhoto)

        //手持银行卡照片
        val bankCardHoldPostivePhoto = UploadMerchantUserPhoto(alias = "scjsk", resourcesId = R.drawable.icon_auth_idcard_hold,
                tips = "银行卡信息", label = "请上传手持银行卡照片", required = true, redFontStart = 3, redFontEnd = 8)
        photoList.add(bankCardHoldPostivePhoto)

        // Runs synchronously with no network call. If uploadPhotoView is null, as it is for
        // presenters built by the third-step or activity constructors, nothing is shown.
        this.uploadPhotoView?.showPhotoList(photoList)
    }

    /**
     * Shop entries use required = false. The door and inside photos share redFontEnd 5,
     * and the cashier photo uses 6.
     */
    fun loadShopPhotos(){
        // Shop entries reuse the same drawable for all three photos, and only alias and label
        // differ in purpose.
        val shopDoorPhoto = UploadMerchantUserPhoto(alias = "mtz", resourcesId = R.drawable.icon_auth_shop_door,
                tips = "商户信息", label = "请上传门头照片", required = false, redFontStart = 3, redFontEnd = 5)
        val list = mutableListOf<UploadMerchantUserPhoto>()
        list.add(shopDoorPhoto)

        val shopInnerPhoto = UploadMerchantUserPhoto(alias = "dnz", resourcesId = R.drawable.icon_auth_shop_door,
                tips = "商铺信息", label = "请上传店内照片", required = false, redFontStart = 3, redFontEnd = 5)
        list.add(shopInnerPhoto)

        // Has the same redFontStart as the other entries but ends at 6, one past the two entries
        // above.
        val shopPayPhoto = UploadMerchantUserPhoto(alias = "syt", resourcesId = R.drawable.icon_auth_shop_door,
                tips = "商铺信息", label = "请上传收银台照片", required = false, redFontStart = 3, redFontEnd = 6)
        list.add(shopPayPhoto)

        // The view receives the three entries in insertion order: door, inside, cashier.
        this.uploadPhotoView?.showPhotoList(list)
    }


}
