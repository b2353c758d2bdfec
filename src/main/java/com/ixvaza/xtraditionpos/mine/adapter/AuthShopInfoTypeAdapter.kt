/*
 * Shows a list of image paths as images that Glide loads from the server base URL. A tap on any
 * image is reported through ClickListener, and the holder finds the single image view each row
 * uses.
 */
package com.ixvaza.xtraditionpos.mine.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.NetConfig
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter

class AuthShopInfoTypeAdapter(mListener: ClickListener<String>) : BaseRecyclerAdapter<String, RecyclerView.ViewHolder>() {
    private val listener: ClickListener<String>

    init {
        this.listener = mListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the application context rather than the parent's context, so the row is
        // styled with the application's theme.
        val view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.auth_shop_info_type_item, parent, false)
        return AuthShopInfoTypeHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AuthShopInfoTypeHolder) {
            val data = items[position]
            // Each item is a path appended to NetConfig.BASE_URL. The `!!` throws if the item
            // layout lacks the image view.
            Glide.with(AppContext.getContext()).load(NetConfig.BASE_URL + data).into(holder.imageView!!)
            // Every image fires the same callback. onClick receives neither the position nor the
            // item.
            holder.imageView.setOnClickListener(View.OnClickListener { listener.onClick() })
        }
    }

    /**
     * The type parameter T appears in no member, so onClick carries no data.
     */
    interface ClickListener<T> {
        fun onClick()

    }

    inner class AuthShopInfoTypeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView?

        init {
            // The cast to ImageView? lets a missing id give null. A view of another type throws a
            // ClassCastException here.
            imageView = itemView.findViewById<View>(R.id.auth_shop_info_type_item_iv) as ImageView?
        }
    }
}
