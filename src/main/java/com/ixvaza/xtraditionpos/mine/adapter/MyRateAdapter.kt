/*
 * Lists rate groups, each a Container with a title and a nested grid of ListChild entries. For
 * every bound row a fresh MyRateItemAdapter is built with that group's children and a flag from
 * hasMemRate, then set on the row's inner RecyclerView. As in the other adapters, showEmpty swaps
 * the list for one placeholder row. The divider under each group is hidden on the last row.
 */
package com.ixvaza.xtraditionpos.mine.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.mine.repository.bean.Container
import com.ixvaza.xtraditionpos.mine.repository.bean.ListChild

class MyRateAdapter(private var context: Context) :
    BaseRecyclerAdapter<Container, RecyclerView.ViewHolder>() {

    /**
     * Returns true only if some child has key "memRate" and a non-empty value. A null or empty
     * list returns false right away.
     */
    fun hasMemRate(children: List<ListChild>?): Boolean {
        if (EmptyUtils.isEmpty(children)) {
            return false
        }
        // The elvis fallback only satisfies nullability; the earlier empty check has already
        // returned for null.
        for (child: ListChild in children ?: ArrayList()) {
            if ("memRate" == child.key && !EmptyUtils.isEmpty(child.value)) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int {
        // One placeholder row while showEmpty is set; otherwise one row per group.
        return if (showEmpty) 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (showEmpty) emptyType else itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MyRateHolder) {
            val container = items[position]
            holder.name?.text = container.name
            // Two spans, orientation 1 is vertical, not reversed. A new layout manager and adapter
            // are built on every bind, so a recycled row never keeps the previous group's cells.
            holder.rateList?.layoutManager = GridLayoutManager(context, 2, 1, false)
            val adapter = MyRateItemAdapter(context, hasMemRate(container.list))
            adapter.setData(container.list)
            holder.rateList?.adapter = adapter
            // The divider is hidden only on the final row, e.g. with 3 groups position 2 hides it.
            holder.line?.visibility = if (items.size-1==position) View.GONE else View.VISIBLE
        } else if (holder is EmptyView)
            holder.setEmptyText("\u6682\u65e0\u6570\u636e")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall through to the group-row layout.
        return when (viewType) {
            itemType -> {
                val view = LayoutInflater.from(AppContext.getContext())
                    .inflate(R.layout.item_my_rate_info, parent, false)
                MyRateHolder(view)
            }
            emptyType -> {
                val emptyView = View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null)
                EmptyView(emptyView)
            }
            else -> {
                val view = LayoutInflater.from(AppContext.getContext())
                    .inflate(R.layout.item_my_rate_info, parent, false)
                MyRateHolder(view)
            }
        }
    }

    inner class MyRateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The nested grid whose adapter is replaced on each bind.
         */
        val rateList: RecyclerView? = itemView.findViewById(R.id.item_my_rate_info_rv)
        val name: TextView? = itemView.findViewById(R.id.my_rate_name)
        val line: View? = itemView.findViewById(R.id.id_item_my_rate_line)
    }
}
