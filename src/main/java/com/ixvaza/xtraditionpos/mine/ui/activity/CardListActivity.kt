/*
 * Shows the user's cards of one kind, chosen by the type extra, and lets the user add another card
 * or pull to refresh. Every load goes through UserPresenter.loadCardList(type) and ends in
 * onCardList or onEmpty, and both stop the refresh spinner. Loads run when the presenter is
 * created, on every onResume and on each pull-down.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.mine.adapter.CardListAdapter
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.CardList
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthCreditCardActivity
import com.ixvaza.xtraditionpos.mine.ui.activity.auth.AuthTradeCardActivity
import com.ixvaza.xtraditionpos.mine.view.CardListCallback
import java.lang.ref.WeakReference

class CardListActivity : BaseActivity(), OnItemClickListener<CardList>, CardListCallback{

    private var adapter: CardListAdapter? = null
    /**
     * 1 means credit cards. Any other value, including the default 2, selects the trade-card
     * title, add text and add screen.
     */
    private var type = 0
    private var presenter: UserPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_credit_card_list
    }

    /**
     * tipText is not used here. Only the list reaches the adapter.
     */
    override fun onCardList(result: MutableList<CardList>?, tipText: String?) {
        adapter?.setData(result)
        findViewById<SmartRefreshLayout>(R.id.id_activity_bank_card_smart_refresh_layout)?.finishRefresh()
    }

    override fun onItemClick(view: View?, position: Int, item: CardList?) {
    }

    override fun initViews() {
        // Read in initViews, before type is used anywhere else, because the title, the add button
        // text, the add target and every load depend on it.
        type = intent.getIntExtra("type",2)
        setCenterTitle(if (type == 1)  R.string.text_auth_credit_card else R.string.text_auth_trade_card)
        if (type == 1){
            findViewById<TextView>(R.id.add_card_list_add_tv)?.text="添加信用卡"
        }else{
            findViewById<TextView>(R.id.add_card_list_add_tv)?.text="添加磁条卡"
        }
        setLeftIcon(R.drawable.icon_nav_back)
        adapter = CardListAdapter(this)
        findViewById<RecyclerView>(R.id.id_activity_bank_card_recycler_view)?.layoutManager = LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false)
        findViewById<RecyclerView>(R.id.id_activity_bank_card_recycler_view)?.adapter = adapter
    }

    override fun initListeners() {
        findViewById<LinearLayout>(R.id.add_card_list_ll)?.setOnClickListener {
            // Type 1 opens AuthCreditCardActivity with isSendCode set to false; other types open
            // AuthTradeCardActivity through openActivity with no extras.
            if (type == 1) {
                val intent = Intent(this, AuthCreditCardActivity::class.java)
                intent.putExtra("isSendCode",false)
                startActivity(intent)
            } else {
                openActivity(AuthTradeCardActivity::class.java)
            }
        }
        findViewById<SmartRefreshLayout>(R.id.id_activity_bank_card_smart_refresh_layout)?.setOnRefreshListener(OnRefreshListener {
            presenter?.loadCardList(type)
        })
    }

    override fun onEmpty() {
        // Without this call the pull-to-refresh spinner would keep spinning when there are no
        // cards.
        findViewById<SmartRefreshLayout>(R.id.id_activity_bank_card_smart_refresh_layout)?.finishRefresh()
    }

    /**
     * Reloading on each resume picks up cards added in the screens launched from this list.
     */
    override fun onResume() {
        super.onResume()
        presenter?.loadCardList(type)
    }

    override fun initPresenter() {
        presenter = UserPresenter(this, WeakReference<CardListCallback>(this))
        presenter?.loadCardList(type)
        lifecycle.addObserver(presenter!!)
    }
}
