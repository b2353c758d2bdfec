/*
 * Shows MCC types and opens LifeMccListActivity for the one tapped, then hands that screen's
 * selection back to its own caller. With no "type" extra it loads the main types. Otherwise it
 * loads the sub types of that type through a LifeMccRequest. Pull-to-refresh repeats the same
 * choice. The type is read in initViews and used by initPresenter, so initViews must run first.
 */
package com.ixvaza.xtraditionpos.life.ui.activity

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.life.adapter.LifeMccTypeAdapter
import com.ixvaza.xtraditionpos.life.callback.LifeMccTypeCallback
import com.ixvaza.xtraditionpos.life.presenter.LifePresenter
import com.ixvaza.xtraditionpos.life.repository.bean.LifeMccType
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccRequest
import java.lang.ref.WeakReference

class LifeMccTypeActivity : BaseActivity(), OnItemClickListener<LifeMccType>, LifeMccTypeCallback {

    var presenter: LifePresenter? = null
        private set

    private var adapter: LifeMccTypeAdapter<LifeMccType>? = null

    /**
     * Null selects the main types. Any value selects that type's sub types.
     */
    var type: String? = null
        private set

    /**
     * Matched in onActivityResult via this.requestCode, because the parameter there has the same
     * name.
     */
    private var requestCode: Int = 0x01

    override fun getLayoutId(): Int = R.layout.activity_life_mcc_type

    /**
     * The list shows the entries under the chosen type; a null item still launches it, with a
     * null belongNum.
     */
    override fun onItemClick(view: View?, position: Int, item: LifeMccType?) {
        val intent = Intent(this, LifeMccListActivity::class.java)
        // The tapped type's fineClass becomes the list screen's belongNum, which keys its first
        // load.
        intent.putExtra("belongNum", item?.fineClass)
        intent.putExtra("type", type)
        startActivityForResult(intent, requestCode)
    }

    override fun onMccTypesLoaded(list: List<LifeMccType>?) {
        findViewById<SmartRefreshLayout>(R.id.id_activity_mcc_type_smart_refresh_layout)?.finishRefresh()
        adapter?.setData(list)
    }

    override fun initViews() {
        this.type = intent.getStringExtra("type")

        setCenterTitle(R.string.text_mcc_type)
        setLeftIcon(R.drawable.icon_nav_back)

        // The lambda gives the adapter each item's fineClass.
        adapter = LifeMccTypeAdapter(this) { it.fineClass }
        findViewById<RecyclerView>(R.id.id_activity_mcc_type_recycler_view)?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.id_activity_mcc_type_recycler_view)?.adapter = adapter
    }

    override fun initListeners() {
        findViewById<SmartRefreshLayout>(R.id.id_activity_mcc_type_smart_refresh_layout)?.setOnRefreshListener( object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Repeats the same main-or-sub choice that initPresenter makes.
                if (type == null) presenter?.loadMainMccTypes()
                else presenter?.loadMccTypes(LifeMccRequest().apply { this.type = this@LifeMccTypeActivity.type })
            }
        })
    }

    override fun initPresenter() {
        presenter = LifePresenter(this, WeakReference(this))

        // Here the presenter is registered with the lifecycle before the first load, whereas the
        // other screens load first.
        lifecycle.addObserver(presenter!!)

        // Without a type the main MCC types are loaded, otherwise the sub types of that type
        if (type == null) presenter?.loadMainMccTypes()
        else presenter?.loadMccTypes(LifeMccRequest().apply { this.type = this@LifeMccTypeActivity.type })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hand the selected MCC back to the caller
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // The intent is forwarded unchanged, so the "mccData" extra set by the list screen
            // reaches this screen's caller.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

}
