/*
 * Lists the businesses returned by UserPresenter.loadBusinessQuery under a count header and opens
 * BusinessInfoActivity for a tapped row. The load starts as soon as the presenter is built. The
 * result arrives through onBusinessQueries, which updates both the count and the adapter.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.mine.adapter.BusinessListAdapter
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.BusinessQuery
import com.ixvaza.xtraditionpos.mine.view.BusinessQueryCallback
import java.lang.ref.WeakReference

class BusinessQueryActivity : BaseActivity(), OnItemClickListener<BusinessQuery>, BusinessQueryCallback {

    private var presenter: UserPresenter? = null
    private var adapter: BusinessListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_business_query
    }

    override fun onItemClick(view: View?, position: Int, item: BusinessQuery?) {
        // The row's businessNum is passed as the merNo extra; a null item gives a null extra.
        startActivity(Intent(this, BusinessInfoActivity::class.java).apply { putExtra("merNo",item?.businessNum) })
    }

    override fun onBusinessQueries(result: MutableList<BusinessQuery>?) {
        // A null result shows a count of 0 and passes null on to the adapter.
        findViewById<TextView>(R.id.id_activity_business_counts)?.text = getString(R.string.text_business_counts,(result?.size ?: 0).toString())
        adapter?.setData(result)
    }

    override fun initViews() {
        setCenterTitle(R.string.text_business_query)
        setLeftIcon(R.drawable.icon_nav_back)
        // Shows a zero count until the first result arrives.
        findViewById<TextView>(R.id.id_activity_business_counts)?.text = getString(R.string.text_business_counts,0)
        adapter = BusinessListAdapter(this)
        findViewById<RecyclerView>(R.id.id_activity_business_query_recycler_view)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.id_activity_business_query_recycler_view)?.adapter = adapter
    }

    override fun initListeners() {
    }

    override fun initPresenter() {
        presenter = UserPresenter(this,WeakReference<BusinessQueryCallback>(this))
        // The load is requested only here; this screen has no pull-to-refresh or resume reload.
        presenter?.loadBusinessQuery()
        lifecycle.addObserver(presenter!!)
    }

}
