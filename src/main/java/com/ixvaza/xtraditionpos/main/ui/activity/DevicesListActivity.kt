/*
 * Screen listing the user's bound devices, with a title-bar "add" action that routes by merchant
 * state. initData creates a DevicesPresenter that holds this activity as a weakly referenced
 * DeviceListCallback and registers it as a lifecycle observer. Every onResume asks the presenter
 * to load devices, and onDevicesLoaded pushes the list into the adapter. Because the adapter is
 * reached with a safe call, a result that arrives before initViews has created it is dropped.
 */
package com.ixvaza.xtraditionpos.main.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage
import com.ixvaza.xtraditionpos.main.adapter.DeviceListAdapter
import com.ixvaza.xtraditionpos.main.presenter.DevicesPresenter
import com.ixvaza.xtraditionpos.main.repository.bean.DeviceInfo
import com.ixvaza.xtraditionpos.main.view.DeviceListCallback
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthCreditCardActivity
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils

import java.lang.ref.WeakReference

class DevicesListActivity : BaseActivity(), OnItemClickListener<DeviceInfo>, DeviceListCallback {

    private var presenter: DevicesPresenter? = null

    override fun getLayoutId(): Int = R.layout.activity_devices_list

    /**
     * Tapping a device row does nothing.
     */
    override fun onItemClick(v: View?, position: Int, item: DeviceInfo?) {

    }

    private var adapter: DeviceListAdapter? = null

    override fun onDevicesLoaded(posList: List<DeviceInfo>) {
        adapter?.setData(posList)
    }


    override fun initViews() {
        setCenterTitle(R.string.text_bind_device)
        setLeftIcon(R.drawable.icon_nav_back)
        setRightText(getString(R.string.text_add))

        adapter = DeviceListAdapter(this)
        // Both lookups use safe calls, so if the RecyclerView is absent no layout manager or
        // adapter is attached.
        findViewById<RecyclerView>(R.id.id_activity_device_list_recycler_view)
            ?.let {
                it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            }
        findViewById<RecyclerView>(R.id.id_activity_device_list_recycler_view)
            ?.let {
                it.adapter = adapter
            }
    }

    override fun initListeners() {
        setRightClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Merchants of type "5" with rzCard 2 are sent to credit-card authentication, with
                // merno and merType "5" as extras and a toast asking them to bind a card, and
                // everyone else opens BindPosActivity.
                if (UserStorage.getUser().merType == "5" && UserStorage.getUser().rzCard == 2) {
                    val intent = Intent(this@DevicesListActivity, AuthCreditCardActivity::class.java)
                    intent.putExtra("merno", UserStorage.getUser().merno)
                    intent.putExtra("merType", "5")
                    startActivity(intent)
                    ToastUtils.makeText(AppContext.getContext(), "请绑定信用卡", Toast.LENGTH_LONG).show()

                }else{
                    openActivity(BindPosActivity::class.java)
                }
            }
        })
    }

    override fun initData() {
        // The callback is held through a WeakReference, so the presenter's own reference does not
        // keep this activity reachable.
        presenter = DevicesPresenter(this, WeakReference<DeviceListCallback>(this))
        // The `!!` cannot fail here because presenter was assigned on the previous line.
        lifecycle.addObserver(presenter!!)
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on each resume, so devices added in BindPosActivity appear when the
        // user comes back.
        presenter?.loadDevices()
    }
}
