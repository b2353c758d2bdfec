/*
 * Shows LifeListChild entries by name in a RecyclerView and passes row clicks to the listener
 * given at construction. Row count and view type both depend on showEmpty. While it is set, the
 * list is one placeholder row with fixed text. Otherwise there is one title row per element of
 * items. RecyclerView asks getItemViewType first, then onCreateViewHolder for that type, then
 * onBindViewHolder, so all three must agree on the mode.
 */
package com.ixvaza.xtraditionpos.life.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.life.repository.bean.LifeListChild

class LifeListAdapter(private val mListener: OnItemClickListener<LifeListChild>) : BaseRecyclerAdapter<LifeListChild, RecyclerView.ViewHolder>() {

    /**
     * Binding picks its branch by holder class, not by position, so a placeholder holder never
     * reads items at its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LifeListHolder) {
            val model = items[position]
            holder.titleView?.text = model.name
        } else if (holder is EmptyView) {
            holder.emptyTextView.text = "暂无优惠券"
        }
    }

    override fun getItemCount(): Int {
        return if (showEmpty) 1 else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemType) {
            LifeListHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_life_list, parent, false))
        } else if (viewType == emptyType) {
            EmptyView(View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null))
        } else {
            LifeListHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_life_list, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (showEmpty) emptyType else itemType
    }

    inner class LifeListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This is nullable because findViewById returns null when the layout lacks the id. The
         * safe call in binding then skips setting the text.
         */
        val titleView: TextView? = itemView.findViewById(R.id.id_item_life_item_title)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is negative while a layout is pending or after the row was
                // removed. The range check keeps such clicks from indexing items.
                if (position >= 0 && position < items?.size ?: 0) mListener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
