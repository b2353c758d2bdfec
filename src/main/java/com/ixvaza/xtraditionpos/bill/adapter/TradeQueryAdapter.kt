/*
 * Lists trade records through BaseRecyclerAdapter and turns a tap on a row into a call to the
 * given listener, with the row's view, position and record. When setData gets an empty or null
 * list, the base reports a single emptyType row. That row is built and bound as an EmptyView
 * showing the no-record message, and it has no click handling.
 */
package com.ixvaza.xtraditionpos.bill.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeQueryRecord
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener

/**
 * Trade list of the bill screen: type name, amount and date of each trade. A tap hands the record
 * to the listener.
 */
class TradeQueryAdapter(private val listener: OnItemClickListener<TradeQueryRecord>)
    : BaseRecyclerAdapter<TradeQueryRecord, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TradeQueryHolder -> {
                val record = items[position]
                holder.type?.text = record.typeCode
                holder.amount?.text = record.tradeAmout
                // Date and time share one line, separated by a space. A null part appears as the
                // text "null".
                holder.time?.text = "${record.localdate} ${record.localtime}"
            }
            is EmptyView -> holder.emptyTextView?.text = "暂无记录"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == emptyType) {
                EmptyView(View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null))
            } else {
                TradeQueryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_trade_query, parent, false))
            }

    inner class TradeQueryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val type: TextView? = itemView.findViewById(R.id.id_item_trade_query_type)
        val amount: TextView? = itemView.findViewById(R.id.id_item_trade_query_amount)
        val time: TextView? = itemView.findViewById(R.id.id_item_trade_query_time)

        /**
         * The click handler is set once per holder, not on each bind, so it looks up the position
         * and record at tap time rather than using values from binding.
         */
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION (-1) while the list is being updated, and setData
                // may have replaced items since binding. The bounds check keeps items[position]
                // from throwing.
                if (0 <= position && position < items.size)
                    listener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
