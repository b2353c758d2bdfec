/*
 * Shows a pull-to-refresh list of MCC detail entries and returns the entry the user picks to the
 * screen that opened it. initData builds a LifePresenter that holds this activity only through a
 * weak reference, asks it for the "0" level and registers it as a lifecycle observer. The
 * presenter answers through onMccDetailsLoaded, which ends the refresh animation and fills the
 * adapter. Picks that need a deeper level go to LifeMccListActivity, and an OK result from there
 * is passed back to this screen's caller unchanged.
 */
package com.ixvaza.xtraditionpos.life.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.life.adapter.LifeMccTypeAdapter
import com.ixvaza.xtraditionpos.life.callback.LifeMccDetailCallback
import com.ixvaza.xtraditionpos.life.presenter.LifePresenter
import kotlinx.android.synthetic.main.activity_life_mcc_type.*
import java.lang.ref.WeakReference

class LifeMerchantMccTypeActivity : BaseActivity(),OnItemClickListener<LifeMccDetailBean>, LifeMccDetailCallback{
    override fun getLayoutId(): Int = R.layout.activity_life_mcc_type

    var presenter:LifePresenter? = null
        private set

    private var adapter: LifeMccTypeAdapter<LifeMccDetailBean>? = null

    override fun initViews() {
        setCenterTitle(R.string.text_mcc_type)
        setLeftIcon(R.drawable.icon_nav_back)
        // Each row is labelled by the entry's mccName.
        adapter = LifeMccTypeAdapter(this) { it.mccName }
        id_activity_mcc_type_recycler_view?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        id_activity_mcc_type_recycler_view?.adapter = adapter
    }

    override fun initListeners() {

        id_activity_mcc_type_smart_refresh_layout?.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A pull-down repeats the same top-level "0" request, and the refresh spinner only
                // stops when onMccDetailsLoaded runs.
                presenter?.loadMccDetails("0", null)
            }
        })
    }

    override fun initData() {
        presenter = LifePresenter(this, WeakReference<LifeMccDetailCallback>(this))
        presenter?.loadMccDetails("0", null)
        // The non-null assertion holds because presenter was assigned two lines above.
        lifecycle.addObserver(presenter!!)
    }

    override fun onItemClick(view: View, position: Int, bean: LifeMccDetailBean?) {
        // Entries without an MCC open the next level; otherwise the entry is returned to the caller
        if (bean?.mcc == null){
            // A null bean also takes this branch, so the child screen then gets a null
            // "belongNum".
            startActivityForResult(Intent(this, LifeMccListActivity::class.java).putExtra("belongNum", bean?.mccNum), requestCode)
        }else {
            setResult(Activity.RESULT_OK, Intent().putExtra("mccData", bean))
            finish()
        }
    }

    override fun onMccDetailsLoaded(list: List<LifeMccDetailBean>) {
        id_activity_mcc_type_smart_refresh_layout?.finishRefresh()
        adapter?.setData(list)
    }

    /**
     * This is the request code used when opening the child list; onActivityResult matches against
     * it.
     */
    private var requestCode = 1

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result closes this screen, forwarding the child's data as-is; a cancelled
        // child leaves the user on this list.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
