/*
 * Shows the bill list, a paged list of trade records with total amount and count, and opens the
 * detail screen when a record is tapped. pageNo, startDate, endDate and status hold the current
 * query. The filter dialog, pull-to-refresh, load-more and the first load in initPresenter all
 * read that state. Each of them calls loadRecords when status is 10 and loadRecordsByStatus
 * otherwise. The presenter calls back into showTotals and showTradeRecords, which update the
 * labels, the adapter and the refresh layout. The dates are empty strings until initView sets both
 * to today.
 */
package com.ixvaza.xtraditionpos.bill.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.bill.adapter.TradeQueryAdapter
import com.ixvaza.xtraditionpos.bill.callback.TradeQueryCallback
import com.ixvaza.xtraditionpos.bill.presenter.TradeQueryPresenter
import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeQueryRecord
import com.ixvaza.xtraditionpos.bill.ui.activity.TradeDetailedActivity
import com.ixvaza.xtraditionpos.bill.ui.activity.TradeQueryActivity
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.common.base.BaseFragment
import com.ixvaza.xtraditionpos.uikit.widget.TradeQueryDialog
import kotlinx.android.synthetic.main.fragment_bill_layout.*
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 账单
 */
class TradeQueryFragment() : BaseFragment(), TradeQueryCallback, OnItemClickListener<TradeQueryRecord>, TradeQueryDialog.OnQueryListener {

    var presenter: TradeQueryPresenter? = null
    private var adapter: TradeQueryAdapter? = null
    /**
     * Zero-based page. It is reset to 0 by a refresh or a new filter and raised before a
     * load-more. It is lowered again when that load-more comes back empty or fails.
     */
    var pageNo: Int = 0
    private var filterType = 0
    var startDate: String? = ""
    var endDate: String? = ""
    /**
     * 10 means no status filter. Any other value is sent to the server as the status.
     */
    var status: Int = 10
    /**
     * Becomes null when the fragment has no arguments. Only false hides the back button, so null
     * acts like true.
     */
    private var showBackIcon: Boolean? = true

    private var totalAmount: String? = ""
    private var totalCount: String? = ""

    companion object {
        /**
         * Sets the argument to false so the title's back layout is hidden. onCreate reads it.
         */
        fun newInstance(): TradeQueryFragment {
            return TradeQueryFragment().apply {
                arguments = Bundle().apply { putBoolean("isShowBackIcon", false) }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_bill_layout
    }

    override fun initView(view: View?) {
        adapter = TradeQueryAdapter(this)
        id_fragment_bill_recycler_view?.run {
            layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            // The qualified name is needed because inside run, plain adapter means the
            // RecyclerView's own adapter property.
            adapter = this@TradeQueryFragment.adapter
        }
        if (showBackIcon == false) {
            id_fragment_bill_title_left_layout?.visibility = View.GONE
        }
        // Both ends of the range start as today's date in yyyy-MM-dd form.
        startDate = createDateFormat().format(Date())
        endDate = createDateFormat().format(Date())
        bindListeners()
    }

    /**
     * A new filter always starts over at page 0 and replaces the list, since isRefresh is true.
     */
    override fun onQuery(filterType: Int, startDate: String?, endDate: String?, status: Int) {
        this.filterType = filterType
        this.startDate = startDate
        this.endDate = endDate
        this.status = status
        this.pageNo = 0
        if (status == 10) {
            presenter?.loadRecords(pageNo, startDate, endDate, true)
        } else {
            presenter?.loadRecordsByStatus(pageNo, startDate, endDate, status,true)
        }
    }

    override fun initPresenter() {
        // The presenter takes the callback out of the WeakReference right away.
        presenter = TradeQueryPresenter(this, WeakReference(this))
        if (status == 10) {
            presenter?.loadRecords(pageNo, startDate, endDate, true)
        } else {
            presenter?.loadRecordsByStatus(pageNo, startDate, endDate, status,true)
        }
        // Registered after the first load has started. The !! holds because presenter was assigned
        // just above.
        lifecycle.addObserver(presenter!!)
    }

    override fun onItemClick(view: View?, position: Int, record: TradeQueryRecord?) {
        val intent = Intent(mActivity, TradeDetailedActivity::class.java).apply {
            // A null record puts a null serial in the extra.
            putExtra("serial", record?.serial)
        }
        startActivity(intent)
    }

    /**
     * An empty result on a refresh clears the list. On a load-more it undoes the page increment:
     * pageNo 2 becomes 3 for the request, the page comes back empty, and pageNo goes back to 2 so
     * the next load-more asks for page 3 again.
     */
    override fun showTradeRecords(list: MutableList<TradeQueryRecord>?, isRefresh: Boolean, isEmpty: Boolean) {
        if (isEmpty) {
            if (isRefresh) {
                id_fragment_bill_smart_refresh_layout?.finishRefresh()
                adapter?.setData(ArrayList<TradeQueryRecord>())
            } else {
                pageNo--
                id_fragment_bill_smart_refresh_layout?.finishLoadMore()

            }
            return
        }
        if (isRefresh) {
            id_fragment_bill_smart_refresh_layout?.finishRefresh()
            adapter?.setData(list)
        } else {
            id_fragment_bill_smart_refresh_layout.finishLoadMore()
            adapter?.addItems(list)
        }
    }

    override fun showTotals(totalAmount:String?,totalCount:String?) {
        this.totalAmount=totalAmount
        this.totalCount=totalCount
        // Both labels fall back to "0" only when the amount is null. A null count next to a
        // non-null amount is set as is.
        if(totalAmount !=null){
        id_activity_user_total_collection_money?.text = totalAmount
            id_activity_user_total_collection_number?.text=totalCount
        }else{
            id_activity_user_total_collection_money?.text = "0"
            id_activity_user_total_collection_number?.text="0"

        }
    }



    fun bindListeners() {
        id_fragment_bill_screen?.setOnClickListener { TradeQueryDialog(mActivity).setQueryListener(this).show() }
        id_fragment_bill_title_left_layout?.setOnClickListener { (mActivity as? TradeQueryActivity)?.finish() } //关闭当前界面
        // The page is raised before the request, and showTradeRecords lowers it again when nothing
        // arrives.
        id_fragment_bill_smart_refresh_layout.setOnLoadMoreListener {
            this.pageNo++
            if (status == 10) {
                presenter?.loadRecords(pageNo, startDate, endDate, false)
            } else {
                presenter?.loadRecordsByStatus(pageNo, startDate, endDate, status,false)
            }

        }
        // A refresh keeps the current dates and status and reloads from page 0.
        id_fragment_bill_smart_refresh_layout.setOnRefreshListener {
            this.pageNo = 0
            if (status == 10) {
                presenter?.loadRecords(pageNo, startDate, endDate, true)
            } else {
                presenter?.loadRecordsByStatus(pageNo, startDate, endDate, status,true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackIcon = arguments?.getBoolean("isShowBackIcon", true)
    }

    /**
     * A new formatter is made on each call. It uses the default locale.
     */
    fun createDateFormat() = SimpleDateFormat("yyyy-MM-dd")

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
