/*
 * Shows the membership screen in one of two states: an opening state with a protocol checkbox and
 * rate tips, or an equity state with the expiry time and rate. initData reads a VipInfoResult from
 * the intent extra "result", picks the state by checking whether vipStatus lies in the future, and
 * sets canOpen. The open button's listener reads canOpen, and on the onPrepare callback switches
 * the views to the equity state and sets canOpen to false so later taps do nothing. The toolbar's
 * right image and the protocol text open UrlActivity with URLs taken from ConfigStorage.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.widget.Toast
import android.content.Intent
import android.view.View
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.main.ui.DialogHelper
import com.ixvaza.xtraditionpos.main.ui.activity.UrlActivity
import com.ixvaza.xtraditionpos.mine.repository.bean.response.VipInfoResult
import com.ixvaza.xtraditionpos.mine.view.SwitchCallback
import com.ixvaza.xtraditionpos.uikit.widget.DateTimeUtils
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils
import kotlinx.android.synthetic.main.activity_opening_member.*

/**
 * 开通会员
 *
 */
class OpeningMemberActivity : BaseActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_opening_member

    // Gates the open button; it starts true and is set to false either after a receive succeeds or
    // when initData finds a valid membership.
    var canOpen: Boolean? = true

    override fun initListeners() {
        id_activity_open_member_btn?.setOnClickListener {
            if (canOpen!!) {
                // The upgrade protocol must be accepted before requesting; if the checkbox view is
                // absent, this check is skipped.
                if (id_activity_member_upgrade_checkbox != null && !id_activity_member_upgrade_checkbox!!.isChecked) {
                    ToastUtils.makeText(AppContext.getContext(), R.string.text_please_upgrade_protocol, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // onPrepare applies the same title, background and layout visibility as the equity
                // branch of initData, so the screen matches what reopening it would show.
                ApiRequests.requestReceiveVip(this, object : SwitchCallback {
                    override fun onPrepare() {
                        ToastUtils.makeText(AppContext.getContext(), "领取会员成功", Toast.LENGTH_SHORT).show()
                        canOpen = false
                        id_activity_open_member_btn?.setBackgroundResource(R.drawable.shape_e999_r5)
                        setCenterTitle(R.string.text_member_equity)
                        id_activity_opening_member_rl?.visibility = View.GONE
                        id_activity_opening_member_protocol_layout?.visibility = View.GONE
                        id_activity_opening_member_one_layout?.visibility = View.GONE
                        id_activity_opening_member_equity_layout?.visibility = View.VISIBLE
                        id_activity_opening_member_two_layout?.visibility = View.VISIBLE
                    }

                    override fun onFinish() {
                        ToastUtils.makeText(AppContext.getContext(), "领取会员失败", Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
        setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty memberExplain entry makes the tap do nothing, so UrlActivity is never
                // started without a URL.
                if (EmptyUtils.isEmpty(ConfigStorage.config("memberExplain", "").toString())) {
                    return
                }
                val intent = Intent(this@OpeningMemberActivity, UrlActivity::class.java)
                intent.putExtra("url", ConfigStorage.config("memberExplain", "").toString())
                intent.putExtra("titleName", resources.getString(R.string.text_member_explain))
                startActivity(intent)
            }
        })
        id_activity_member_upgrade_protocol?.setOnClickListener {
            // Same pattern as the explain link, but uses the memberRule entry and the rule title.
            if (EmptyUtils.isEmpty(ConfigStorage.config("memberRule", "").toString())) {
                return@setOnClickListener
            }
            val intent = Intent(this@OpeningMemberActivity, UrlActivity::class.java)
            intent.putExtra("url", ConfigStorage.config("memberRule", "").toString())
            intent.putExtra("titleName", resources.getString(R.string.text_member_rule))
            startActivity(intent)
        }
    }

    override fun initToolbar() {
        setLeftIcon(R.drawable.icon_nav_back)
        setRightImage(R.drawable.icon_member_right_explain)
    }

    override fun initData() {
        // The extra is cast directly to VipInfoResult, so the caller must put one under "result".
        val result = intent.getSerializableExtra("result") as VipInfoResult

        // A type of "1" with a message shows a dialog; cancelling it closes this screen, while
        // confirming leaves it open.
        if ("1" == result?.type) {
            result.msg?.let {
                DialogHelper.showCancelableConfirmDialog(this, it, "确定",
                    object : com.ixvaza.xtraditionpos.uikit.widget.ConfirmCallback {
                        override fun onConfirm() {}
                        override fun onCancel() {
                            finish()
                        }
                    }, false)
            }
        }
        // An empty or past vipStatus selects the opening state; for example, an expiry one day ago
        // gives false here, so the open title and the protocol layout are shown.
        if (!isVipTimeValid(result?.vipStatus)) {
            setCenterTitle(R.string.text_open_member)
            // Only a buyingPower of exactly 0 shows the open area with the red button; null or any
            // other value hides it.
            if (null != result?.buyingPower && 0 == result.buyingPower) {
                canOpen = true
                id_activity_opening_member_rl?.visibility = View.VISIBLE
                id_activity_open_member_btn?.setBackgroundResource(R.drawable.shape_e73f3f_r5)
            } else {
                id_activity_opening_member_rl?.visibility = View.GONE
            }
            id_activity_opening_member_protocol_layout?.visibility = View.VISIBLE
            id_activity_opening_member_one_layout?.visibility = View.VISIBLE
            id_activity_opening_member_equity_layout?.visibility = View.GONE
            id_activity_opening_member_two_layout?.visibility = View.GONE
            // A null rate is shown as an empty string in the tips text.
            id_activity_member_rate_tips?.text =
                    getString(R.string.text_member_rate_tips, result?.rate?: "")
        } else {
            setCenterTitle(R.string.text_member_equity)
            // Valid members with buyingPower 0 still see the open area, but with the grey button
            // and canOpen false, so taps do nothing.
            if (null != result?.buyingPower && 0 == result.buyingPower) {
                canOpen = false
                id_activity_opening_member_rl?.visibility = View.VISIBLE
                id_activity_open_member_btn?.setBackgroundResource(R.drawable.shape_e999_r5)
            } else {
                id_activity_opening_member_rl?.visibility = View.GONE
            }
            id_activity_opening_member_protocol_layout?.visibility = View.GONE
            id_activity_opening_member_one_layout?.visibility = View.GONE
            id_activity_opening_member_equity_layout?.visibility = View.VISIBLE
            id_activity_opening_member_two_layout?.visibility = View.VISIBLE
            // The raw vipStatus string is shown as the expiry time, in the same text that
            // isVipTimeValid parsed.
            id_activity_opening_member_two_time?.text = result?.vipStatus
            id_activity_opening_member_rate?.text =
                    getString(R.string.text_member_rate, result?.rate?: "")
        }
    }

    // The VIP status holds an expiry time; it is valid while that time lies in the future
    private fun isVipTimeValid(time: String?): Boolean {
        if (EmptyUtils.isEmpty(time)) {
            return false
        }
        // The string is parsed with the shared date-time format and compared to the current clock
        // in milliseconds; a time equal to now counts as expired.
        val date = DateTimeUtils.getDateTimeFormat().parse(time)
        return date.time > System.currentTimeMillis()
    }

}
