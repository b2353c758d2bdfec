/*
 * Lets the user choose between two merchant types, each of which opens AuthShopInfoActivity with a
 * merType extra of "0" or "5" and then closes this screen. Each type has a two-column grid backed
 * by its own AuthShopInfoTypeAdapter plus a separate clickable view, and both lead to the same
 * launch. initData requests image data once and feeds its ct list to the first adapter and its dq
 * list to the second, refreshing each; the ?. calls skip an adapter that has not been created.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity.auth

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.common.api.ApiRequests
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback
import com.ixvaza.xtraditionpos.mine.adapter.AuthShopInfoTypeAdapter
import com.ixvaza.xtraditionpos.uikit.widget.bean.PosImgBean
import kotlinx.android.synthetic.main.activity_auth_shop_info_type.*

class AuthShopInfoTypeActivity: BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_auth_shop_info_type

    private var traditionAdapter: AuthShopInfoTypeAdapter ? = null
    private var dpPosAdapter: AuthShopInfoTypeAdapter ? = null

    override fun initViews() {
        setCenterTitle("商户进件")
        setLeftIcon(R.drawable.icon_nav_back)
        // Two columns with vertical scrolling; the second grid below uses the same layout.
        id_activity_auth_shop_type_tradition_rv.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        traditionAdapter = AuthShopInfoTypeAdapter(object : AuthShopInfoTypeAdapter.ClickListener<String> {
            // finish() after launching removes this chooser from the back stack, so pressing back
            // on the shop form does not return here.
            override fun onClick() {
                val bundle = Bundle()
                bundle.putString("merType", "0")
                openActivity(AuthShopInfoActivity::class.java, bundle)
                finish()
            }
        })
        id_activity_auth_shop_type_tradition_rv.adapter = traditionAdapter
        id_activity_auth_shop_type_dp_pos_rv.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        dpPosAdapter = AuthShopInfoTypeAdapter(object : AuthShopInfoTypeAdapter.ClickListener<String> {
            override fun onClick() {
                val bundle = Bundle()
                bundle.putString("merType", "5")
                openActivity(AuthShopInfoActivity::class.java, bundle)
                finish()
            }
        })
        id_activity_auth_shop_type_dp_pos_rv.adapter = dpPosAdapter
    }

    override fun initListeners() {
        // Same launches as the grid item clicks in initViews, so this view and the matching grid
        // pass the same merType.
        id_activity_auth_shop_type_tradition?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("merType", "0")
            openActivity(AuthShopInfoActivity::class.java, bundle)
            finish()
        }
        id_activity_auth_shop_type_dp_pos?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("merType", "5")
            openActivity(AuthShopInfoActivity::class.java, bundle)
            finish()
        }
    }

    override fun initData() {
        ApiRequests.requestPosImg(this@AuthShopInfoTypeActivity, object : ResultCallback {
            override fun onResult(data: Any?) {
                val imgBean = data as PosImgBean
                // ct fills the first grid and dq the second; notifyDataSetChanged redraws each
                // grid after its list is replaced.
                traditionAdapter?.setData(imgBean?.ct)
                traditionAdapter?.notifyDataSetChanged()
                dpPosAdapter?.setData(imgBean?.dq)
                dpPosAdapter?.notifyDataSetChanged()
            }
        })
    }

}
