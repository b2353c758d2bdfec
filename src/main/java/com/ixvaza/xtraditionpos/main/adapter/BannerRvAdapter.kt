/*
 * Shows Banner items as images in a RecyclerView and reports taps by position to the
 * OnBannerClickListener passed in. Glide loads each item's images value into the row. The items
 * list, the showEmpty flag and the two view-type constants come from BaseRecyclerAdapter. When
 * showEmpty is set, the count collapses to a single row.
 */
package com.ixvaza.xtraditionpos.main.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.uikit.widget.banner.bean.Banner

class BannerRvAdapter(private val listener: BannerRvAdapter.OnBannerClickListener)
    : BaseRecyclerAdapter<Banner, RecyclerView.ViewHolder>() {

    override fun getItemCount() = if (showEmpty) 1 else items.size

    override fun getItemViewType(position: Int) = if (showEmpty) emptyType else itemType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerRvHolder) {
            // Guards against a null or empty list, so the lone row counted while showEmpty is set
            // does not index items at position 0.
            if (null != items && 0 < items!!.size) {
                items?.let { items ->
                    val item = items[position]
                    holder.imageView?.let { image ->
                        val manager = Glide.with(AppContext.getContext())
                        manager.load(item.images).into(image)
                    }
                }
            }

        } else if (holder is EmptyView) {
            holder.emptyTextView.let { emptyTextView ->
                emptyTextView.text = "暂无消息"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_banner_rv, parent, false)
        // Every view type, including emptyType, gets a BannerRvHolder here.
        return BannerRvHolder(itemView)
    }

    inner class BannerRvHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        internal val imageView: ImageView? = itemView.findViewById(R.id.id_item_banner_rv_iv)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is negative when the holder no longer maps to a row. The upper
                // bound drops taps on rows beyond the current list, so the listener only ever gets
                // an index that is valid in items.
                if (0 <= position && position < (items?.size ?: 0)) {
                    listener.onItemClick(position)
                }
            }
        }
    }

    interface OnBannerClickListener {
        fun onItemClick(position: Int)
    }
}
