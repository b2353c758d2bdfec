/*
 * Second step of an identity check: it shows the signer's name, mobile number and certificate
 * number passed in by the intent, fetches an SMS code for the report number, and submits the typed
 * code for verification. Fetching a code stores the returned transCaId and starts a two-minute
 * countdown that locks the fetch button. The submit button sends reportNo, transCaId and the typed
 * code through AuthPresenter. The presenter holds this activity only through a weak
 * DismissCallback reference, and its onDismiss call closes the screen.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.widget.Toast
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.text.TextUtils

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.main.view.DismissCallback
import com.ixvaza.xtraditionpos.mine.presenter.AuthPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.request.DoVerifyCodeSignRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SmallMicroMsgCodeRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SmallMicroMsgCodeResult
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

import kotlinx.android.synthetic.main.activity_small_merchant_two.*

import java.lang.ref.WeakReference

class SmallMerchantTwoActivity : BaseActivity(), DismissCallback {

    private var signName: String? = null
    private var signMobileNo: String? = null
    private var signCertNo: String? = null
    var reportNo: String? = null
        private set
    /**
     * Set only by a successful code request and null until then; the submit request carries
     * whatever value it holds at that moment.
     */
    var transCaId: String? = null

    /**
     * 验证码获取时间
     */
    private var countDownTimer: CodeCountDownTimer? = null
    var presenter: AuthPresenter? = null
        private set

    override fun getLayoutId(): Int = R.layout.activity_small_merchant_two

    override fun initData() {
        setLeftIcon(R.drawable.icon_nav_back)
        setCenterTitle("身份认证")
        // The four extras are read once here; a missing extra leaves its field null, and a null
        // reportNo makes the fetch-code button do nothing.
        signName = intent.getStringExtra("signName")
        signMobileNo = intent.getStringExtra("signMobileNo")
        signCertNo = intent.getStringExtra("signCertNo")
        reportNo = intent.getStringExtra("reportNo")
        id_small_merchant_two_phone?.text = signMobileNo
        id_small_merchant_two_name?.text = signName
        id_small_merchant_two_id?.text = signCertNo
    }

    override fun initListeners() {
        id_small_merchant_two_verification_code_tv?.setOnClickListener {
            with(reportNo) {
                if (this != null) {
                    val request = SmallMicroMsgCodeRequest(this)
                    ApiRequests.requestSmallMicroMsgCode(this@SmallMerchantTwoActivity, object : ResultCallback {
                        override fun onResult(result: Any?) {
                            // The callback result is cast directly, so the response for this
                            // request must be a SmallMicroMsgCodeResult.
                            transCaId = (result as SmallMicroMsgCodeResult).transCaId
                            beginCountdown()
                        }
                    }, request)
                }
            }
        }
        id_activity_small_merchant_two_button?.setOnClickListener {
            val verifyCode = id_small_merchant_two_verification_code?.text.toString()
            // Only emptiness is checked here; the length and content of the code are not.
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.makeText(AppContext.getContext(), "请填写验证码", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val request = DoVerifyCodeSignRequest()
            request.reportNo = reportNo
            request.transCaId = transCaId
            request.verifyCode = verifyCode
            presenter?.verifyCodeSign(request)

        }
    }

    override fun initPresenter() {
        presenter = AuthPresenter(this, WeakReference<DismissCallback>(this))
        // Registered as a lifecycle observer so the presenter receives this activity's lifecycle
        // events; the !! relies on the assignment just above.
        lifecycle.addObserver(presenter!!)
    }

    override fun onDismiss() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so onTick and onFinish no longer write to this activity's views
        // after it is destroyed.
        countDownTimer?.cancel()
    }

    /**
     * 开始倒计时
     */
    private fun beginCountdown() {
        // The timer is built once and reused; calling start() again on the same instance restarts
        // the full 120 000 ms count with 1 000 ms ticks.
        if (countDownTimer == null) {
            countDownTimer = CodeCountDownTimer(120 * 1000L, 1000L)
        }
        countDownTimer?.apply { start() }
    }

    private inner class CodeCountDownTimer(millisInFuture: Long, countDownInterval: Long)
        : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the remaining time, so 45 800 ms left shows 45 and 999 ms
            // left shows 0.
            val countdownSecond = millisUntilFinished / 1000
            id_small_merchant_two_verification_code_tv?.setTextColor(ContextCompat.getColor(this@SmallMerchantTwoActivity, R.color.color_ea1d1d))
            id_small_merchant_two_verification_code_tv?.text = getString(R.string.text_get_verify_code_count, "" + countdownSecond)
            // Disabling the button while ticking blocks repeat code requests until onFinish
            // enables it again.
            id_small_merchant_two_verification_code_tv?.isEnabled = false
            id_small_merchant_two_verification_code_tv?.isClickable = false
        }

        override fun onFinish() {
            id_small_merchant_two_verification_code_tv?.setTextColor(ContextCompat.getColor(this@SmallMerchantTwoActivity, R.color.color_ea1d1d))

            id_small_merchant_two_verification_code_tv?.text = getString(R.string.text_send_sms)
            id_small_merchant_two_verification_code_tv?.isEnabled = true
            id_small_merchant_two_verification_code_tv?.isClickable = true
        }
    }
}
