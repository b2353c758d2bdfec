/*
 * Runs face liveness verification for the stored user and then submits merchant authentication. A
 * tap on start_living checks camera permission and canDetect, then requestBizToken sends the
 * encrypted and signed identity to face/token. The returned bizToken drives the MegLive SDK
 * through preDetect, onPreFinish and startDetect. onDetectFinish passes the SDK result to
 * verifyFace, which posts it signed to face/verify, and a success response asks the presenter to
 * submit auth. canDetect is shared by all these steps to keep a second detection from starting
 * while the SDK or verification is running, and the presenter answers through onAuthSucceeded or
 * onAuthFailed.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import android.widget.Toast
import android.view.View
import com.crypto.rsa.RsaSigner
import com.megvii.meglive_sdk.listener.DetectCallback
import com.megvii.meglive_sdk.listener.PreCallback
import com.megvii.meglive_sdk.manager.MegLiveManager
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.callback.ActionCallback
import com.ixvaza.xtraditionpos.businessmanager.presenter.BusinessManagerPresenter
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.NetConfig
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.SingleClickListener
import com.ixvaza.xtraditionpos.component.util.crypto.CipherKeyUtil
import com.ixvaza.xtraditionpos.component.util.crypto.CipherUtil
import com.ixvaza.xtraditionpos.component.util.crypto.SignUtil
import com.ixvaza.xtraditionpos.kernel.session.SessionManager
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.LivingBodyBean
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.LivingRequest
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.LivingVerifyRequest
import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_living_body.*
import java.lang.ref.WeakReference
import java.nio.charset.Charset

/**
 * Acts as its own presenter callback and as the MegLive pre-detect and detect listener, so every
 * result comes back to this instance.
 */
class LivingBodyActivity : BaseActivity(), ActionCallback , DetectCallback , PreCallback {


    /**
     * 活体检测管理类
     */
    private var megLiveManager: MegLiveManager? = null

    private var bizToken: String? = null
    /**
     * Holds the encrypted identity number as a UTF-8 string; this form is both signed and sent, so
     * the signature covers the ciphertext rather than the plain number.
     */
    private var idNo: String? = null

    var presenter: BusinessManagerPresenter? = null

    /**
     * Both endpoints are built once from NetConfig.BASE_URL when the activity is created.
     */
    private var tokenUrl: String = NetConfig.BASE_URL + "face/token"
    private var verifyUrl: String = NetConfig.BASE_URL + "face/verify"

    //防止重复发起检测
    private var canDetect = true

    /**
     * 开始检测事件
     */
    private val startLivingListener = object : SingleClickListener(){
        override fun onSingleClick(v: View) {
            super.onSingleClick(v)
            // The permission check comes first, so without camera access neither the lock nor the
            // user data is touched.
            if(hasCameraPermission()){
                if(!canDetect){
                    return
                }
                // Both the name and the certificate number must be present; if either is null,
                // only a toast is shown and no request is made.
                if(UserStorage.getUser().linkMan != null && UserStorage.getUser().legalCerno != null){
                    requestBizToken(UserStorage.getUser().linkMan,UserStorage.getUser().legalCerno)
                }else{
                    ToastUtils.makeText(AppContext.getContext(),"身份信息获取异常", Toast.LENGTH_SHORT).show()
                }
            }else{
                ToastUtils.makeText(AppContext.getContext(),getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * 请求人脸检测初始化Token
     */
    private fun requestBizToken(name : String,idno : String){
        try {
            // The plain number is encrypted with the RSA public key and passed through
            // CipherUtil.encode, then the resulting bytes are read back as UTF-8 text.
            val secretKeyText = CipherKeyUtil.encrypt(idno.toByteArray(), RsaSigner.getPublicKey())
            val encryptIdNo = CipherUtil.encode(secretKeyText)
            idNo = String(encryptIdNo, Charset.forName("utf-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //签名
        val dataMap = HashMap<String, String>()
        dataMap.put("name", name)
        dataMap.put("idNo", "${idNo.toString()}")
        val signStr = SignUtil.buildSignString(dataMap)
        val signature = RsaSigner.sign(signStr).toString()

        // This dialog is dismissed in both the success and the error callback.
        LoadingDialog.show(this)
        val request = LivingRequest()
        request.signature = signature
        request.name = name
        request.idNo = this.idNo
        RepositoryUtils.postLiving(tokenUrl,request, LivingBodyBean::class.java)
                .subscribe({
                    LoadingDialog.dismissLoading(this)
                    if(it.bizToken != null){
                        bizToken = it.bizToken
                        // Detection is locked before preDetect so further taps are ignored while
                        // the SDK runs. onDetectFinish, a failed preDetect or verify and onAuthFailed
                        // unlock it again.
                        canDetect = false
                        megLiveManager?.preDetect(this@LivingBodyActivity,bizToken,"en","https://api.megvii.com",this@LivingBodyActivity)
                    }else{
                        // No token means no SDK call, so canDetect stays true and another tap can
                        // retry.
                        ToastUtils.makeText(AppContext.getContext(),it.returnMessage, Toast.LENGTH_SHORT).show()
                    }
                }, {
                    LoadingDialog.dismissLoading(this)
                    ToastUtils.makeText(AppContext.getContext(),"人脸认证初始化失败", Toast.LENGTH_SHORT).show()
                })
    }


    /**
     * 上传人脸数据验证
     */
    private fun verifyFace(token: String?, data: String?) {
        // This runs from onDetectFinish, so the lock is set again here. Only the failure branches
        // below release it, while success waits for the presenter's answer.
        canDetect = false
        LoadingDialog.show(this)
        //签名
        val dataMap = HashMap<String, String>()
        dataMap.put("bizToken", token.toString())
        dataMap.put("data", data.toString())
        val signStr = SignUtil.buildSignString(dataMap)
        val signature = RsaSigner.sign(signStr).toString()
        val request = LivingVerifyRequest()
        request.bizToken = token
        request.data = data.toString()
        request.signature = signature
        RepositoryUtils.postLivingVerify(verifyUrl,request,LivingBodyBean::class.java)
                .subscribe({
                    LoadingDialog.dismissLoading(this@LivingBodyActivity)
                    val response = it as LivingBodyBean
                    if(response != null){
                        // Only the literal "1" counts as success. The auth result then arrives
                        // through onAuthSucceeded or onAuthFailed.
                        if("1" == response.success){
                            presenter?.submitAuth()
                        }else{
                            canDetect = true
                            ToastUtils.makeText(AppContext.getContext(),"人脸验证失败," + response.returnMessage, Toast.LENGTH_SHORT).show()
                        }
                    }
                }, {
                    LoadingDialog.dismissLoading(this@LivingBodyActivity)
                    canDetect = true
                    ToastUtils.makeText(AppContext.getContext(),"人脸验证失败", Toast.LENGTH_SHORT).show()
                })
    }

    /**
     * Empty hook, called at the end of initData once the presenter exists.
     */
    private fun onPresenterReady() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_living_body
    }

    /**
     * Called back after submitAuth. It stores merStatus "3" on the saved user and closes the
     * screen, leaving canDetect locked.
     */
    override fun onAuthSucceeded() {
        val sessionUser = UserStorage.getUser()
        sessionUser.merStatus = "3"
        SessionManager.getInstance().saveUser(sessionUser)
        finish()
    }


    override fun initViews() {
        setCenterTitle("人脸认证")
        setLeftIcon(R.drawable.icon_nav_back)
        // This must run before any tap, because preDetect and startDetect both go through this
        // field.
        megLiveManager = MegLiveManager.getInstance()
    }


    /**
     * 设置开始认证按钮的点击事件
     */
    override fun initListeners() {
        // SingleClickListener wraps the handler, and canDetect adds a second guard that lasts for
        // the whole asynchronous flow.
        start_living?.setOnClickListener(startLivingListener)
    }



    override fun initData() {
        // The presenter holds this activity through a weak reference and observes its lifecycle.
        // verifyFace calls it with ?., so if it is missing, submitAuth is simply skipped.
        presenter = BusinessManagerPresenter(this, WeakReference(this))
        this.lifecycle.addObserver(presenter!!)
        onPresenterReady()
    }

    /**
     * Only reopens detection; no toast or navigation happens here.
     */
    override fun onAuthFailed() {
        canDetect = true
    }


    override fun onDetectFinish(token: String?, code: Int, msg: String?, result: String?) {
        // Only code 1000 sends the SDK result on to verification. Any other code releases the lock
        // and adds the code to the failure toast.
        if(code == 1000){
            //上传数据核验
            verifyFace(token,result)
        }else{
            canDetect = true
            ToastUtils.makeText(AppContext.getContext(),"人脸验证失败请再次尝试$code", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onPreFinish(token: String?, code: Int, msg: String?) {
        // Only code 1000 from preDetect starts detection, with vertical detection type 0; any
        // other code releases the lock and shows the code.
        if(code == 1000){
            megLiveManager!!.setVerticalDetectionType(0)
            megLiveManager!!.startDetect(this@LivingBodyActivity)
        }else{
            canDetect = true
            ToastUtils.makeText(AppContext.getContext(),"人脸验证失败请再次尝试$code", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Nothing is done when pre-detection starts.
     */
    override fun onPreStart() {

    }
}
