/*
 * Turns a list of CardList bank-card records into RecyclerView rows, or into a single placeholder
 * row when the base class's showEmpty flag is set. getItemCount and getItemViewType both read
 * showEmpty, so the count of one and the placeholder view type always agree. onCreateViewHolder
 * picks a layout from that type, and onBindViewHolder fills whichever holder it receives. A click
 * on a card row reaches the constructor's listener along with the CardList at that position.
 */
package com.ixvaza.xtraditionpos.mine.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.mine.repository.bean.CardList

class CardListAdapter(private val listener: OnItemClickListener<CardList>) :
        BaseRecyclerAdapter<CardList, RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        // When showEmpty is true, exactly one row is reported, for the placeholder, even if items
        // still holds cards.
        return if (showEmpty) 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on showEmpty and never on position, so rows are all cards or all
        // placeholder.
        return if (showEmpty) emptyType else itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardListHolder) {
            val card = items[position]

            holder.bankName?.text = card.bankName
            // Only cardType 1 gets the first label; every other value, including unexpected codes,
            // gets the second.
            holder.bankType?.text = if (card.cardType==1) "借记卡" else "贷记卡"
            holder.authTime?.text = "认证时间:${card.authTime}"
            holder.cardNum?.text = card.cardNum
            holder.bankBg?.let {
                Glide.with(AppContext.getContext())
                        .load(if (TextUtils.isEmpty(card.itemBg)) {
                            R.drawable.icon_bankcard_bg
                        } else {
                            card.itemBg
                        })
                        .into(it)
            }
            holder.bankIcon?.let {
                Glide.with(AppContext.getContext())
                        .load(card.bankIcon)
                        .into(it)
            }

        } else if (holder is EmptyView)
            holder.emptyTextView.text = "暂无记录"
    }


    /**
     * Any view type other than emptyType, known or not, gets the card-row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemType -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_card_list, parent, false)
                CardListHolder(view)
            }
            emptyType -> {
                // Inflated without a parent, unlike the card row, which uses parent for layout
                // params.
                val emptyView = View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null)
                EmptyView(emptyView)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_card_list, parent, false)
                CardListHolder(view)
            }
        }
    }

    inner class CardListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A lookup gives null if the layout lacks the id; the safe calls in onBindViewHolder then
         * skip that field.
         */
        val bankName: TextView? = itemView.findViewById(R.id.id_item_card_bank_name)
        val bankType: TextView? = itemView.findViewById(R.id.id_item_card_bank_type)
        val authTime: TextView? = itemView.findViewById(R.id.id_item_card_bank_auth_time)
        val cardNum: TextView? = itemView.findViewById(R.id.id_item_card_bank_num)
        val bankIcon: ImageView? = itemView.findViewById(R.id.id_item_card_bank_icon)
        val bankBg: ImageView? = itemView.findViewById(R.id.id_item_card_bank_bg)

        init {
            itemView.setOnClickListener {
                // adapterPosition is -1 while the row is being laid out or removed; the bounds
                // check keeps that, or a stale index, out of items.
                val position = adapterPosition
                if (position >= 0 && position < items.size) listener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
