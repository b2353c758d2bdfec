/*
 * Shows a list of BankInfoBean entries by their subbranchName and reports a tapped row to the
 * supplied listener. The base adapter's itemType and emptyType decide which holder is created. The
 * item holder binds the name, and the empty holder gets fixed placeholder text. Each item holder
 * sets its click handler once, when it is created, and looks up the item only when a click
 * happens.
 */
package com.ixvaza.xtraditionpos.businessmanager.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.mine.repository.bean.BankInfoBean

class SelectDataAdapter(private val listener: OnItemClickListener<BankInfoBean>) :
        BaseRecyclerAdapter<BankInfoBean, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectDataHolder) {
            // Only subbranchName is shown; other BankInfoBean fields reach the caller through the
            // click callback.
            holder.nameView?.text = items[position].subbranchName
        } else if (holder is EmptyView) {
            holder.emptyTextView.text = "暂无记录"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Which view type each position gets is decided in BaseRecyclerAdapter; this method only
        // maps the type to a layout.
        return if (viewType == itemType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_data, parent, false)
            SelectDataHolder(view)
        } else if (viewType == emptyType) {
            // The empty layout is inflated with the application context and no parent, so the
            // parent's layout params are not applied to it.
            val view = View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null)
            BaseRecyclerAdapter.EmptyView(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_select_data, parent, false)
            SelectDataHolder(view)
        }
    }

    inner class SelectDataHolder : RecyclerView.ViewHolder {

        val nameView: TextView?

        constructor(itemView: View) : super(itemView) {
            nameView = itemView.findViewById(R.id.id_item_select_data_name)
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is read at click time, not bind time, and can be -1 while the
                // row is being removed or rebound; the bounds check stops a stale click from
                // indexing past items.
                if (position >= 0 && position < items?.size ?: 0 && listener != null) {
                    listener.onItemClick(itemView, position, items[position])
                }
            }
        }

    }
}
