/*
 * Binds trade-detail sections into a RecyclerView through BaseRecyclerAdapter, which fills items
 * from setData. When that list is empty or null, the base reports one row of emptyType, so
 * onCreateViewHolder builds an EmptyView instead of a section holder. Each section shows its name,
 * and all its children go into a single TextView joined by line breaks.
 */
package com.ixvaza.xtraditionpos.bill.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.mine.repository.bean.Container

/**
 * Detail of one trade: each Container is a titled section, its children shown one "name：value"
 * line each.
 */
class TradeDetailedAdapter(private val context: Context) : BaseRecyclerAdapter<Container, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TradeDetailedHolder -> {
                // This branch runs only for real rows. The empty row has position 0 but no item
                // behind it.
                val container = items[position]
                holder.name?.text = container.name
                // Two children {a,1} and {b,2} give "a：1\na：2" with one child per line. A null
                // child list sets the text to null, and the view then shows nothing.
                holder.rows?.text = container.list?.joinToString("\n") { "${it.name}：${it.value}" }
            }
            is EmptyView -> holder.emptyTextView?.text = "暂无数据"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == emptyType) {
                EmptyView(View.inflate(context, R.layout.adapter_empty_layout, null))
            } else {
                TradeDetailedHolder(LayoutInflater.from(context).inflate(R.layout.item_trade_detailed, parent, false))
            }

    inner class TradeDetailedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView? = itemView.findViewById(R.id.id_item_trade_detailed_name)
        val rows: TextView? = itemView.findViewById(R.id.id_item_trade_detailed_rows)
    }
}
