/*
 * Shows the user's bank cards in a pull-to-refresh list and decides whether adding a card is
 * offered. initPresenter creates the presenter and asks for the list at once. The list arrives in
 * onCardList, or onEmpty when there is none; onCardList ends the refresh spinner, fills the
 * adapter and recomputes canAddCard. That flag drives both the title-bar add text and whether
 * tapping a card opens its settlement screen. Pull-to-refresh asks the presenter to reload, which
 * leads to the same callbacks again.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity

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
import com.ixvaza.xtraditionpos.mine.adapter.CardListAdapterNew
import com.ixvaza.xtraditionpos.mine.presenter.UserPresenter
import com.ixvaza.xtraditionpos.mine.repository.bean.CardList
import com.ixvaza.xtraditionpos.mine.view.CardListCallback
import java.lang.ref.WeakReference

class CardListActivityNew : BaseActivity(), OnItemClickListener<CardList>, CardListCallback {
    private var presenter: UserPresenter? = null

    private var adapter: CardListAdapterNew? = null
    //判断是否有添加按钮
    private var canAddCard = true;

    override fun getLayoutId(): Int {
        return R.layout.activity_card_list_new
    }

    private var tipText: String? = null//提示文字
    /**
     * Only a card with isdefault == 1 opens SettlementActivity, and only while canAddCard is true;
     * the tapped CardList goes along as the "data" extra.
     */
    override fun onItemClick(view: View, position: Int, element: CardList?) {
        if (canAddCard) {
            if (element?.isdefault == 1) {
                val intent = Intent(this, SettlementActivity::class.java)
                intent.putExtra("data", element)
                startActivity(intent)

            }
        }
    }


    override fun onCardList(cardList: MutableList<CardList>?, tipText: String?) {
        // Stops the spinner first, so a pull-to-refresh ends whatever the list holds.
        findViewById<SmartRefreshLayout>(R.id.id_activity_bank_card_smart_refresh_layout)?.finishRefresh()
        this.tipText = tipText
        adapter?.setData(cardList)
        // A single card with isdefault == 2 turns adding off; each new list decides it again.
        canAddCard = true
        if (cardList !== null && cardList.size > 0) {
            for (i in 0 until cardList.size) {
                if (cardList.get(i).isdefault == 2) {
                    canAddCard = false
                }
            }
        }
        // Empty text removes the visible add entry; the click listener set in initListeners is not
        // removed here.
        setRightText(if (canAddCard) this.resources.getString(R.string.text_add) else "")
    }

    override fun initViews() {
        setLeftIcon(R.drawable.icon_nav_back)

        setCenterTitle(R.string.text_my_card)

        adapter = CardListAdapterNew(this)

        findViewById<RecyclerView>(R.id.id_activity_bank_card_recycler_view)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.id_activity_bank_card_recycler_view)?.adapter = adapter
    }

    override fun initListeners() {
        setRightClickListener(View.OnClickListener { openActivity(AddSettlementCardActivity::class.java) })

        findViewById<SmartRefreshLayout>(R.id.id_activity_bank_card_smart_refresh_layout)?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                presenter?.reloadCardList()
            }
        })

    }

    override fun initPresenter() {
        // The presenter gets this activity both directly and through a WeakReference; the
        // CardListCallback hooks here are never called from this class itself.
        presenter = UserPresenter(this, WeakReference(this))
        presenter?.reloadCardList()
        lifecycle.addObserver(presenter!!)
    }

    override fun onEmpty() {
        // An empty result only stops the refresh: the adapter keeps its previous rows and
        // canAddCard keeps its previous value.
        findViewById<SmartRefreshLayout>(R.id.id_activity_bank_card_smart_refresh_layout)?.finishRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.postOperatorCardSuccess()
    }
}
