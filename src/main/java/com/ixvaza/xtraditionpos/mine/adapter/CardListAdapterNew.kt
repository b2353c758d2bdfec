/*
 * Binds CardList bank-card records into rows of the item_card_list_new layout, and adds a status
 * badge image driven by isdefault. As elsewhere in these adapters, showEmpty switches the whole
 * list to one placeholder row through getItemCount and getItemViewType. The placeholder holder
 * gets no text here, so it shows whatever its layout holds. A click on a card row passes the
 * holder's position and the CardList stored there to the listener.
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

class CardListAdapterNew(private val listener: OnItemClickListener<CardList>) : BaseRecyclerAdapter<CardList, RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // With showEmpty set, one placeholder row is reported no matter how many cards are loaded.
        return if (showEmpty) 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // All rows share the type chosen by showEmpty, so position is not consulted.
        return if (showEmpty) emptyType else itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardListHolder) {
            val card = items[position]

            holder.bankName?.text = card.bankName

            // cardType 1 selects the first label, and any other value selects the second.
            holder.bankType?.text = if (card.cardType == 1) "借记卡" else "贷记卡"
            // authTime is shown exactly as stored, with no prefix added.
            holder.authTime?.text = card.authTime
            holder.cardNum?.text = card.cardNum
            // The badge is shown for the default card (0) and for a card under review (2)
            holder.defaultSettlement?.visibility = if (card.isdefault == 0 || card.isdefault == 2) View.VISIBLE else View.GONE
            // Value 2 shows the audit icon; value 0 shows the default-card badge.
            if (card.isdefault == 2) {
                holder.defaultSettlement?.setImageResource(R.drawable.icon_audit_card)
            } else {
                // Any value other than 2 sets the default icon, even when the badge is hidden,
                // e.g. isdefault 1 gives GONE with the default icon.
                holder.defaultSettlement?.setImageResource(R.drawable.icon_default_card)
            }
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

        } else if (holder is EmptyView) {
        }
    }


    /**
     * Layouts are inflated from the application context, while parent still supplies layout params
     * because attachToRoot is false.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemType -> {
                val view = LayoutInflater.from(AppContext.getContext())
                        .inflate(R.layout.item_card_list_new, parent, false)
                CardListHolder(view)
            }
            emptyType -> {
                // The placeholder is inflated with no parent, so it is not given parent-based
                // layout params.
                val emptyView = View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null)
                EmptyView(emptyView)
            }
            else -> {
                val view = LayoutInflater.from(AppContext.getContext())
                        .inflate(R.layout.item_card_list_new, parent, false)
                CardListHolder(view)
            }
        }
    }

    inner class CardListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bankName: TextView? = itemView.findViewById(R.id.id_item_card_bank_name)
        val bankType: TextView? = itemView.findViewById(R.id.id_item_card_bank_type)
        val authTime: TextView? = itemView.findViewById(R.id.id_item_card_bank_auth_time)
        val cardNum: TextView? = itemView.findViewById(R.id.id_item_card_bank_num)
        val bankIcon: ImageView? = itemView.findViewById(R.id.id_item_card_bank_icon)
        val bankBg: ImageView? = itemView.findViewById(R.id.id_item_card_bank_bg)
        /**
         * One ImageView serves both badge states, and its image is swapped in onBindViewHolder.
         */
        val defaultSettlement: ImageView? = itemView.findViewById(R.id.id_item_card_default_settlement_card)
        init {
            itemView.setOnClickListener {
                // adapterPosition can be -1 or out of range during layout changes, so the check
                // guards the lookup in items.
                val position = adapterPosition
                if (position >= 0 && position < items.size) listener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
