/*
 * Binds a POS device after the user types or scans its serial number and confirms it in a dialog.
 * The scan icon starts ScanningActivity, and onActivityResult copies the decoded text into the
 * number field. The bind button opens BindPosDialog, and confirming it sends the number to
 * DevicesPresenter.bindPos. The presenter's answer arrives in onBindPos, which may open
 * credit-card authentication before closing this screen.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.widget.Toast
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.main.presenter.DevicesPresenter
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult
import com.ixvaza.xtraditionpos.main.view.BindPosCallback
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthCreditCardActivity
import com.ixvaza.xtraditionpos.uikit.widget.BindPosDialog
import com.ixvaza.xtraditionpos.uikit.widget.IntervalAddTagEditText
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import java.lang.ref.WeakReference

class BindPosActivity : BaseActivity(), BindPosCallback {

    var devicesPresenter: DevicesPresenter? = null

    /**
     * Only results that come back with this code are read in onActivityResult.
     */
    val scanRequestCode = 100//扫描请求码
    //用户编号
    private var merchantNo: String? = ""
    //由哪个入口进入
    private var source: String? = ""
    //商户类型
    private var merchantType: String? = ""
    //绑定机具类型
    private var bindType: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_pos
    }

    override fun initViews() {
        setCenterTitle(R.string.text_bind_device)
        setLeftIcon(R.drawable.icon_nav_back)

        // All four values come from the launching Intent. When "type" is missing, bindType
        // defaults to 2.
        bindType = intent.getIntExtra("type", 2)
        merchantType = intent.getStringExtra("merType")
        merchantNo = intent.getStringExtra("merno") //用户编号
        source = intent.getStringExtra("from")

        // When no merno is passed, the tip text and the button label switch to their alternate
        // strings.
        if (EmptyUtils.isEmpty(merchantNo)) {
            findViewById<TextView>(R.id.id_activity_bind_pos_tips)?.text = resources.getString(R.string.text_bind_device_tips2)
            findViewById<Button>(R.id.id_activity_bind_device_button)?.text = resources.getString(R.string.btn_commit_bind)
        }

    }

    override fun initPresenter() {
        devicesPresenter = DevicesPresenter(this, WeakReference(this))
        lifecycle.addObserver(devicesPresenter!!)
    }

    override fun initListeners() {

        //扫一扫
        findViewById<ImageView>(R.id.id_activity_auth_scan_code)?.setOnClickListener {
            if (hasCameraPermission()) {
                val intent = Intent(this, ScanningActivity::class.java)
                intent.putExtra("albumAvailable", true)
                startActivityForResult(intent, scanRequestCode)
            } else {
                ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_open_camera_power), Toast.LENGTH_SHORT).show()
            }
        }

        //绑定机具
        findViewById<Button>(R.id.id_activity_bind_device_button)?.setOnClickListener {
            val text = findViewById<IntervalAddTagEditText>(R.id.id_activity_bind_device_text)?.text
            val deviceNo = text.toString()
            if (EmptyUtils.isEmpty(deviceNo)) {
                ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_please_scan_device_num), Toast.LENGTH_SHORT).show()
            } else {
                // The field may hold spaces between groups. The dialog shows the spaced text,
                // while the presenter gets it with every space removed; "1234 5678 9012" becomes
                // "123456789012".
                val realDeviceNo = deviceNo.replace(" ", "")
                val dialog = BindPosDialog(this, "您本次绑定的是电签POS,为了您的清算资金安全,请您认真核对您输入的机身编号:", deviceNo)
                dialog.setListener(object : BindPosDialog.OnBindPosConfirmListener {
                    override fun onConfirm() {
                        // Nothing is sent until the user confirms in the dialog.
                        devicesPresenter?.bindPos(realDeviceNo)
                    }
                })
                dialog.show()
            }
        }
    }

    override fun onBindPos(bean: BindPosResult) {
        // Only a bindingCard of "0" opens AuthCreditCardActivity, passing merno and, when present,
        // the device sn.
        when(bean.bindingCard){
            "0" -> {
                val intentCredit = Intent(this, AuthCreditCardActivity::class.java)
                intentCredit.putExtra("merno", merchantNo)
                if (bean.sn!=null) {
                    intentCredit.putExtra("sn", bean.sn)
                }
                startActivity(intentCredit)
            }
        }
        // The screen closes after every bind result, whatever the value of bindingCard.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an Intent or without extras is ignored.
        if (requestCode == scanRequestCode && data != null) {
            val bundle = data.extras ?: return
            // A result_type of 1 carries the decoded text in "result_string", and 2 means decoding
            // failed. Any other type is ignored.
            if (bundle.getInt("result_type") == 1) {
                val result = bundle.getString("result_string")
                findViewById<IntervalAddTagEditText>(R.id.id_activity_bind_device_text)?.setText(result)
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.makeText(AppContext.getContext(), getString(R.string.text_analytic_qr_code_fail), Toast.LENGTH_LONG).show()
            }
        }
    }

}
