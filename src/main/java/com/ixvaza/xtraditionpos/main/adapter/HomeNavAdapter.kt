/*
 * Renders HomeNav entries as an icon with a title and reports each tap to the OnItemClickListener
 * with the view, the position and the tapped entry. It overrides neither getItemCount nor
 * getItemViewType. Row count and view type therefore come straight from BaseRecyclerAdapter, and
 * every row is a HomeNavHolder.
 */
package com.ixvaza.xtraditionpos.main.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.main.repository.bean.HomeNav

class HomeNavAdapter(private val listener: OnItemClickListener<HomeNav>)
    : BaseRecyclerAdapter<HomeNav, HomeNavAdapter.HomeNavHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeNavHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_nav, parent, false)
        return HomeNavHolder(itemView)
    }

    override fun onBindViewHolder(holder: HomeNavHolder, position: Int) {
        val item = items[position]
        holder.let {
            holder.title?.let { it.text = item.name }
            // resourcesId goes to setImageResource, so it has to be a drawable resource id.
            holder.icon?.let { it.setImageResource(item.resourcesId) }
        }
    }

    inner class HomeNavHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val icon = itemView.findViewById<ImageView>(R.id.id_item_home_nav_icon)
        internal val title = itemView.findViewById<TextView>(R.id.id_item_home_nav_title)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Ignores taps whose adapterPosition is negative or past the end of the list.
                if (0 <= position && position < (items?.size ?: 0))
                    listener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
