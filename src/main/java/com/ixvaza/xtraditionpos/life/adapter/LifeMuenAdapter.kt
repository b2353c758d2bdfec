/*
 * Shows LifeMenu entries as rows with an icon and a title, loading each icon from the entry's url
 * with Glide, and reports row clicks with the entry to the listener. This adapter overrides
 * neither getItemCount nor getItemViewType, so it has no placeholder row of its own, and every
 * holder is a LifeMenuHolder.
 */
package com.ixvaza.xtraditionpos.life.adapter

import android.support.v7.widget.RecyclerView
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
import com.ixvaza.xtraditionpos.life.repository.bean.LifeMenu

class LifeMuenAdapter(private val mListener: OnItemClickListener<LifeMenu>) : BaseRecyclerAdapter<LifeMenu, LifeMuenAdapter.LifeMenuHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifeMenuHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_life_menu, parent, false)
        return LifeMenuHolder(view)
    }

    override fun onBindViewHolder(holder: LifeMenuHolder, position: Int) {
        val model = items[position]
        // The row title is the entry's fineClass, not a name field.
        holder.titleView?.text = model.fineClass
        // Glide loads an icon only when the layout has the icon view. A recycled holder reuses its
        // ImageView, so each bind starts a new load for the current entry's url, which replaces
        // the earlier request tied to that view.
        if (holder.iconView != null) {
            Glide.with(AppContext.getContext()).load(model.url).into(holder.iconView!!)
        }
    }

    inner class LifeMenuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both views are nullable because findViewById returns null for a missing id. Binding then
         * skips that view instead of failing.
         */
        val iconView: ImageView? = itemView.findViewById(R.id.id_item_life_menu_icon)
        val titleView: TextView? = itemView.findViewById(R.id.id_item_life_menu_title)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Negative or stale positions are ignored, so a click during removal cannot index
                // past items.
                if (position >= 0 && position < items?.size ?: 0) mListener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
