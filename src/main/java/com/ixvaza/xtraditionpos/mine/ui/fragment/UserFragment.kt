/*
 * Builds the user account page, driven by a presenter that reports back through the
 * UserNavCallback methods. initView creates the presenter and the grid adapter and wires the click
 * listeners; onUserNavs fills the grid and onLogin fills the header, status and totals views. Taps
 * on the grid or the rows open activities, most of them only after
 * DialogHelper.checkMerchantStatus returns false. The contact row shows a dial dialog for the
 * configured "customerUrl" number once CALL_PHONE is granted. Login info is reloaded through
 * loadData only while the view exists and is visible, and again on each resume that follows a
 * pause.
 */
package com.ixvaza.xtraditionpos.mine.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseFragment
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.main.ui.DialogHelper
import com.ixvaza.xtraditionpos.main.ui.activity.MessagesActivity
import com.ixvaza.xtraditionpos.mine.adapter.UserNavAdapter
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.UserNav
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import com.ixvaza.xtraditionpos.mine.ui.activity.AboutActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.CardListActivityNew
import com.ixvaza.xtraditionpos.mine.ui.activity.FeedbackActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.MyRateActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.SettingActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.SwitchAccountActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.UserInfoActivity
import com.ixvaza.xtraditionpos.mine.view.UserNavCallback

import java.lang.ref.WeakReference

class UserFragment : BaseFragment(), OnItemClickListener<UserNav>, UserNavCallback {

    /**
     * Created in initView, so a loadData call before that finds null and loads nothing.
     */
    private var presenter: UserPresenter? = null

    private var navAdapter: UserNavAdapter? = null
    /**
     * Set in onPause and never reset here, so after the first pause every later onResume reloads
     * login info.
     */
    private var paused: Boolean = false
    /**
     * Lets onRequestPermissionsResult recognise the answer to the CALL_PHONE request made for the
     * contact row.
     */
    private val CALL_PERMISSION_REQUEST_CODE = 101

    /**
     * Returns true only if CALL_PHONE is already granted. Otherwise it starts the permission
     * request and returns false, and the dial dialog is then shown from
     * onRequestPermissionsResult.
     */
    private fun checkCallPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_DENIED) {
            requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), CALL_PERMISSION_REQUEST_CODE)
            return false
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_layout
    }

    override fun initView(view: View) {
        // The fragment passes itself as the callback, wrapped in a WeakReference.
        presenter = UserPresenter(this, WeakReference<UserNavCallback>(this))
        // Registering the presenter as an observer lets it receive this fragment's lifecycle
        // events.
        lifecycle.addObserver(presenter!!)
        // The adapter is created before loadNavItems, so onUserNavs always has an adapter to fill.
        navAdapter = UserNavAdapter(this)
        presenter?.loadNavItems()
        // Four columns: for example, eight nav items fill two rows.
        this.view?.findViewById<RecyclerView>(R.id.id_fragment_user_function_view)?.layoutManager = GridLayoutManager(mActivity, 4)
        this.view?.findViewById<RecyclerView>(R.id.id_fragment_user_function_view)?.adapter = navAdapter
        // A missing config entry falls back to "", which leaves the contact number blank.
        this.view?.findViewById<TextView>(R.id.id_fragment_user_contact_number)?.text = ConfigStorage.config("customerUrl", "").toString()

        this.view?.findViewById<RelativeLayout>(R.id.id_fragment_user_setting_layout)?.setOnClickListener {
            openActivity(SettingActivity::class.java)
        }

        this.view?.findViewById<ImageView>(R.id.id_fragment_user_switch_user)?.setOnClickListener {
            openActivity(SwitchAccountActivity::class.java)
        }

        this.view?.findViewById<RelativeLayout>(R.id.id_fragment_user_feed_back_layout)?.setOnClickListener {
            openActivity(FeedbackActivity::class.java)
        }

        this.view?.findViewById<RelativeLayout>(R.id.id_fragment_user_about_layout)?.setOnClickListener {
            openActivity(AboutActivity::class.java)
        }

        this.view?.findViewById<TextView>(R.id.id_fragment_user_status)?.setOnClickListener {

            // A true result from the merchant-status check stops the tap from opening the user
            // info screen.
            if (DialogHelper.checkMerchantStatus(mActivity)) return@setOnClickListener
            openActivity(UserInfoActivity::class.java)

        }

        this.view?.findViewById<RelativeLayout>(R.id.id_fragment_user_contact_layout)?.setOnClickListener {
            // With no configured number the tap does nothing. Otherwise the dial dialog is shown
            // either right away or after the permission is granted.
            if (EmptyUtils.isEmpty(ConfigStorage.config("customerUrl", "").toString())) return@setOnClickListener
            if (!checkCallPermission()) {
                requestPermissions(arrayOf(Manifest.permission.CALL_PHONE),
                        CALL_PERMISSION_REQUEST_CODE)
                return@setOnClickListener
            }
            DialogHelper.showDialPhoneDialog(mActivity, ConfigStorage.config("customerUrl", "").toString())
        }
    }

    override fun onItemClick(view: View, position: Int, nav: UserNav?) {
        // The merchant-status gate from the status text applies to every grid item as well.
        if (DialogHelper.checkMerchantStatus(mActivity)) return
        // A null item becomes "", and any name not among the four labels opens nothing.
        when (nav?.name ?: "") {
            "我的费率" -> openActivity(MyRateActivity::class.java)
            "我的消息" -> openActivity(MessagesActivity::class.java)
            "我的信息" -> openActivity(UserInfoActivity::class.java)
            "结算卡信息" -> openActivity(CardListActivityNew::class.java)
        }
    }

    /**
     * Stores the merchant number and the user, with its rz card and account fields set from the
     * result, before filling the header views.
     */
    override fun onLogin(result: LoginResult) {
        UserStorage.setMerNo(result.merchantInfo?.merno)
        result.user?.setRzCard(result.rzCard)
        result.user?.accounts = result.accountInfo?.showScreennum
        result.user?.let { UserStorage.saveUser(it) }

        if (result.user?.legalCerno != null) {

            // second-to-last digit of the ID number: odd shows the male avatar
            val sexNum = result.user.legalCerno.substring(
                    result.user.legalCerno.length - 2, result.user.legalCerno.length - 1)

            // Example: a legalCerno ending in "…35" gives sexNum "3", which is odd, so the man
            // drawable is shown.
            if (Integer.parseInt(sexNum) % 2 == 1) {
                view?.findViewById<ImageView>(R.id.icon_fragment_user_head_sculpture)?.setImageResource(R.drawable.man)
            } else {
                view?.findViewById<ImageView>(R.id.icon_fragment_user_head_sculpture)?.setImageResource(R.drawable.woman)
            }
        }
        // merStatus "0" and "3" map to their own labels; any other value, including null, gets the
        // third label.
        if ("0" == result.user?.merStatus) {
            view?.findViewById<TextView>(R.id.id_fragment_user_status)?.text = "正式商户"
        } else if ("3" == result.user?.merStatus) {
            view?.findViewById<TextView>(R.id.id_fragment_user_status)?.text = "审核中"
        } else {
            view?.findViewById<TextView>(R.id.id_fragment_user_status)?.text = "未认证"
        }


        view?.findViewById<TextView>(R.id.id_fragment_user_info_sumAmount)?.text = result.transaction.sumAmount
        view?.findViewById<TextView>(R.id.id_fragment_user_info_counts)?.text = result.transaction.counts
        view?.findViewById<TextView>(R.id.icon_fragment_user_phone)?.text = result.user?.merno
    }

    /**
     * Receives the items requested by loadNavItems in initView.
     */
    override fun onUserNavs(list: List<UserNav>) {
        navAdapter?.setData(list)
    }

    override fun lazyLoad() {
        // The flags must both be true, so a hidden page or one whose view is not yet created stays
        // unchanged.
        if (isVisibleToUser && isViewCreated) {
            setUserVisibleHint(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onRequestPermissionsResult(requestCode: Int,
            permissions: Array<out String>, grantResults: IntArray) {
        try {
            when (requestCode) {
                CALL_PERMISSION_REQUEST_CODE -> {
                    // Only the first entry is checked, because the request asks for a single
                    // permission.
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        DialogHelper.showDialPhoneDialog(mActivity, ConfigStorage.config("customerUrl", "").toString())
                    }
                }
                else -> {

                }
            }

        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
        // The very first resume skips this, because paused is still false.
        if (paused) {
            this.loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        // The same visible-and-created condition as lazyLoad keeps hidden or viewless pages from
        // calling the presenter.
        if (isViewCreated && isVisibleToUser) {
            presenter?.loadLoginInfo()
        }
    }
}
