/*
 * Fills the cells of one rate group's nested grid, in which each ListChild becomes a name and a
 * value text. It is created and given data by MyRateAdapter for each group row and is shown there
 * in a two-span grid. Item count and view type come from the base class, because they are not
 * overridden here. The placeholder holder is left unbound.
 */
package com.ixvaza.xtraditionpos.mine.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.mine.repository.bean.ListChild

class MyRateItemAdapter(private var context: Context?, private var memRate: Boolean) :
    BaseRecyclerAdapter<ListChild, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MyRateItemHolder -> {
                val child = items[position]
                // Name and value are copied as given, with no formatting.
                holder.nameView?.text = child.name
                holder.valueView?.text = child.value
            }
            is EmptyView -> {

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than emptyType gets the cell layout.
        return when (viewType) {
            itemType -> {
                val view = LayoutInflater.from(AppContext.getContext())
                    .inflate(R.layout.item_my_rate_item, parent, false)
                MyRateItemHolder(view)
            }
            emptyType -> {
                // The placeholder is inflated without a parent.
                val emptyView = View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null)
                EmptyView(emptyView)
            }
            else -> {
                val view = LayoutInflater.from(AppContext.getContext())
                    .inflate(R.layout.item_my_rate_item, parent, false)
                MyRateItemHolder(view)
            }
        }
    }

    inner class MyRateItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.my_rate_tv)
        val valueView: TextView? = itemView.findViewById(R.id.my_rate_key)
        /**
         * Declared non-null, so the cell layout must contain this id, or holder creation fails.
         */
        private val vipIcon: ImageView = itemView.findViewById(R.id.my_rate_vip_iv)
    }
}
