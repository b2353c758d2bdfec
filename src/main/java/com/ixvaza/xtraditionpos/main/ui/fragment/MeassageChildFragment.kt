/*
 * Shows one category of messages as a paged, pull-to-refresh list and opens a detail screen for a
 * tapped message. The category comes from the "type" argument that newInstance sets and onCreate
 * reads. initView creates the presenter, registers it as a lifecycle observer, and wires the
 * adapter and refresh listeners. Requests go through presenter.loadMessages with the current page,
 * the type and a refresh flag. Results come back in onMessages, which replaces or appends adapter
 * items and ends the matching refresh animation. The page counter is shared between the listeners
 * and onMessages: load-more increments it before the request, and refresh resets it to 0.
 */
package com.ixvaza.xtraditionpos.main.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseFragment
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.main.adapter.MessagesAdapter
import com.ixvaza.xtraditionpos.main.presenter.HomePresenter
import com.ixvaza.xtraditionpos.main.repository.bean.Messages
import com.ixvaza.xtraditionpos.main.ui.activity.MessagesDetailsActivity
import com.ixvaza.xtraditionpos.main.view.MessagesCallback
import java.lang.ref.WeakReference

class MeassageChildFragment : BaseFragment(), OnItemClickListener<Messages>, MessagesCallback {

    private var adapter: MessagesAdapter? = null
    var presenter: HomePresenter? = null
        private set
    var type: Int? = 0
        private set
    /**
     * Zero-based index of the last page requested, so 0 is the first page. The load-more listener
     * moves it forward, the refresh listener resets it, and onMessages steps it back.
     */
    var page: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.fragment_messsage_child_layout
    }

    override fun loadData() {
        if (isVisibleToUser && isViewCreated) {
            // The first request runs only when the fragment is visible, its view exists and the
            // adapter holds no items, so returning to a filled tab sends nothing. A null adapter
            // makes the comparison false, so no load starts either. The false flag sends the
            // result through the append branch of onMessages.
            if (adapter?.getItems()?.size == 0) {
                presenter?.loadMessages(page, type ?: 0, false)
            }
        }
    }

    override fun lazyLoad() {
        if (isViewCreated && isVisibleToUser)
            setUserVisibleHint(true)
    }

    override fun initView(view: View?) {
        // Each initView call replaces the presenter, so a recreated view gets a fresh one.
        presenter = HomePresenter(this, WeakReference(this))
        lifecycle.addObserver(presenter!!)
        adapter = MessagesAdapter(this)
        // The list is vertical and not reversed, so the first item is at the top.
        this.view?.findViewById<RecyclerView>(R.id.id_activity_messages_recycler_view)?.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        this.view?.findViewById<RecyclerView>(R.id.id_activity_messages_recycler_view)?.adapter = adapter

        // setupRefresh calls requireView, which throws if the fragment has no view yet, so it must
        // run after the view exists.
        setupRefresh()
    }

    override fun onItemClick(view: View?, position: Int, messages: Messages?) {
        // The detail screen gets the message fields as the "title", "content" and "time" extras. A
        // null message puts null extras.
        startActivity(Intent(mActivity, MessagesDetailsActivity::class.java).putExtra("title", messages?.title).putExtra("content", messages?.content).putExtra("time", messages?.createTime))
    }

    /**
     * On a failed or empty load of a later page, page is stepped back to undo the increment made before the
     * request. For example, page 2 fails, page returns to 1, and the next load asks for 2 again.
     * On a failed or empty refresh, the list is cleared.
     */
    override fun onMessages(list: List<Messages>?, isRefresh: Boolean, isEmpty: Boolean) {
        // isEmpty is tested first, so list is ignored whenever isEmpty is true.
        if (isEmpty)
            if (isRefresh) {
                view?.findViewById<SmartRefreshLayout>(R.id.id_activity_messages_smart_refresh_layout)?.finishRefresh()
                adapter?.setData(mutableListOf())
            } else {
                page--
                view?.findViewById<SmartRefreshLayout>(R.id.id_activity_messages_smart_refresh_layout)?.finishLoadMore()
            }
        else {
            if (isRefresh) {
                view?.findViewById<SmartRefreshLayout>(R.id.id_activity_messages_smart_refresh_layout)?.finishRefresh()
                adapter?.setData(list)
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.id_activity_messages_smart_refresh_layout).finishLoadMore()
                adapter?.addItems(list)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // type falls back to 0 when the "type" argument is absent. It becomes null when there are
        // no arguments at all, and every load then maps it to 0 with type ?: 0.
        type = arguments?.getInt("type", 0)
    }

    fun setupRefresh() {
        // load the next page
        requireView().findViewById<SmartRefreshLayout>(R.id.id_activity_messages_smart_refresh_layout).setOnLoadMoreListener(OnLoadMoreListener {
            page++
            presenter?.loadMessages(page, type ?: 0, false)
        })
        // reload from the first page
        requireView().findViewById<SmartRefreshLayout>(R.id.id_activity_messages_smart_refresh_layout).setOnRefreshListener(OnRefreshListener {
            page = 0
            presenter?.loadMessages(page, type ?: 0, true)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // initView makes a new presenter for the next view; this one stops observing.
        presenter?.let { lifecycle.removeObserver(it) }
    }

    companion object Factory {

        /**
         * The type is kept in the arguments bundle, so onCreate can read it back when the fragment
         * is recreated.
         */
        fun newInstance(type: Int): MeassageChildFragment {
            val fragment = MeassageChildFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
