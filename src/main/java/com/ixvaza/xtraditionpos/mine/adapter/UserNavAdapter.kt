/*
 * Shows UserNav entries as rows, each with an icon and a title inflated from item_user_nav. A tap
 * anywhere on a row passes that row, its position and its item to the OnItemClickListener given at
 * construction.
 */
package com.ixvaza.xtraditionpos.mine.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.mine.repository.bean.UserNav

class UserNavAdapter(private val mListener: OnItemClickListener<UserNav>) : BaseRecyclerAdapter<UserNav, UserNavAdapter.userNavHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): userNavHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_nav, parent, false)
        return userNavHolder(view)
    }

    override fun onBindViewHolder(holder: userNavHolder, position: Int) {
        val userNav = items[position]
        holder.titleView?.text = userNav.name
        // resourcesId goes straight to setImageResource, so it must be a valid drawable resource
        // id.
        holder.iconView?.setImageResource(userNav.resourcesId)
    }

    /**
     * Declared inner so the click listener can read the adapter's items. The views are looked up
     * once per holder, not on every bind.
     */
    inner class userNavHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iconView = itemView.findViewById<ImageView>(R.id.id_item_user_nav_icon)

        val titleView = itemView.findViewById<TextView>(R.id.id_item_user_nav_title)

        init {
            itemView.setOnClickListener {
                // adapterPosition can be -1 during removal or before layout. Without this range
                // check, items[position] could be read out of bounds.
                val position = adapterPosition
                if (position >= 0 && position < (items?.size ?: 0)) {
                    // Unlike the switch-account list, every row is clickable and no item is
                    // filtered out.
                    mListener.onItemClick(itemView, position, items[position])
                }
            }

        }
    }
}
