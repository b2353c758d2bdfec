package com.ixvaza.xtraditionpos.life.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.LifeMccDetailBean
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener

class LifeMccListAdapter(private val mListener: OnItemClickListener<LifeMccDetailBean>) : BaseRecyclerAdapter<LifeMccDetailBean, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MccHolder) {
            val bean = items[position]
            holder.nameView?.text = bean.mccName
        } else if (holder is EmptyView) {
            holder.emptyTextView.text = "暂无数据"
        }
    }

    override fun getItemCount(): Int {
        // When items is empty, one placeholder row is counted; three beans give a count of
        // three. This must match getItemViewType.
        return if (showEmpty) 1 else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == itemType) {
            MccHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mcc_list, parent, false))
        } else if (viewType == emptyType) {
            EmptyView(View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null))
        } else {
            // Unknown view types fall back to the bean row.
            MccHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_mcc_list, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on showEmpty, so the placeholder never mixes with bean rows.
        return if (showEmpty) emptyType else itemType
    }

    inner class MccHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val nameView: TextView? = itemView.findViewById<TextView>(R.id.id_item_mcc_name_text)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition can be -1 after removal or before layout. The bounds check skips
                // such clicks instead of reading past items.
                if (position >= 0 && position < items?.size ?: 0) mListener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
