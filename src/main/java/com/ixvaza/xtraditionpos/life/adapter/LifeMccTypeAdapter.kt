/*
 * Lists items of any type T by a display name, with nameOf choosing each row's text, and passes
 * row clicks with the item and its position to the listener. While showEmpty is set, getItemCount
 * returns 1 and getItemViewType returns the placeholder type. onCreateViewHolder then builds an
 * EmptyView and onBindViewHolder fills it with fixed text. Otherwise each element of items gets
 * one name row.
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

/**
 * Same rows and placeholder as LifeMccListAdapter; both inflate item_mcc_list. Each row shows the
 * name that nameOf gives for its item.
 */
class LifeMccTypeAdapter<T>(private val mListener: OnItemClickListener<T>, private val nameOf: (T) -> String?) : BaseRecyclerAdapter<T, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // MccHolder is an inner class of a generic class, and T is erased at run time, so the
        // check needs a star projection. It still matches every MccHolder this adapter creates.
        if (holder is LifeMccTypeAdapter<*>.MccHolder) {
            val bean = items[position]
            // If nameOf returns null, the TextView shows no text, because TextView treats null
            // text as empty.
            holder.nameView?.text = nameOf(bean)
        } else if (holder is EmptyView) {
            holder.emptyTextView.text = "暂无数据"
        }
    }

    override fun getItemCount(): Int {
        return if (showEmpty) 1 else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemType) {
            MccHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mcc_list, parent, false))
        } else if (viewType == emptyType) {
            EmptyView(View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null))
        } else {
            MccHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mcc_list, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (showEmpty) emptyType else itemType
    }

    inner class MccHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView? = itemView.findViewById<TextView>(R.id.id_item_mcc_name_text)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // A negative adapterPosition, or one at or past the current size of items, is
                // dropped. The listener therefore only gets an element that is still in items.
                if (position >= 0 && position < items?.size ?: 0) mListener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
