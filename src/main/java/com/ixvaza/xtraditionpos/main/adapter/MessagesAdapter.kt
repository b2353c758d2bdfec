/*
 * Lists Messages as rows showing title, content and creation time, or a single empty-state row
 * when showEmpty from BaseRecyclerAdapter is set. getItemCount, getItemViewType and
 * onCreateViewHolder work together: the view type picks the holder class. onBindViewHolder then
 * fills fields according to which holder it receives. Taps report the view, the position and the
 * message to the OnItemClickListener.
 */
package com.ixvaza.xtraditionpos.main.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.main.repository.bean.Messages

class MessagesAdapter(private val listener: OnItemClickListener<Messages>)
    : BaseRecyclerAdapter<Messages, RecyclerView.ViewHolder>() {

    override fun getItemCount() = if (showEmpty) 1 else items.size

    override fun getItemViewType(position: Int) = if (showEmpty) emptyType else itemType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MessagesHolder -> {
                // Indexes items directly. This is reached only for real rows, because while
                // showEmpty is set the view type yields an EmptyView instead.
                val item = items[position]
                holder?.let { h ->
                    h.title?.let { title ->
                        title.text = item.title
                    }
                    h.content?.let { content ->
                        content.text = item.content
                    }
                    // createTime is shown as stored, with no date formatting here.
                    h.time?.let { time ->
                        time.text = item.createTime
                    }
                    // Every message gets the same drawable, whatever its content.
                    h.icon?.let { icon ->
                        icon.setImageResource(R.drawable.icon_messages_item_icon_shop)
                    }
                }
            }
            is EmptyView -> {
                holder.emptyTextView.let { emptyTextView ->
                    emptyTextView.text = "暂无消息"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when(viewType) {
                itemType -> {
                    MessagesHolder(LayoutInflater.from(parent.context).
                            inflate(R.layout.item_messages_list, parent,
                                    false))
                }
                emptyType -> {
                    // Inflated with a null parent, so layout params declared on the XML root are
                    // not applied.
                    EmptyView(View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null))
                }
                else -> {
                    MessagesHolder(LayoutInflater.from(parent.context).
                            inflate(R.layout.item_messages_list, parent,
                                    false))
                }
            }

    inner class MessagesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val title = itemView.findViewById<TextView>(R.id.id_item_messages_title)
        internal val content = itemView.findViewById<TextView>(R.id.id_item_messages_content)
        internal val time = itemView.findViewById<TextView>(R.id.id_item_messages_time)
        internal val icon = itemView.findViewById<ImageView>(R.id.id_item_messages_icon)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // A negative adapterPosition, or one past the end of the list, is ignored, which
                // keeps items[position] in bounds.
                if (0 <= position && position < (items?.size ?: 0))
                    listener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
