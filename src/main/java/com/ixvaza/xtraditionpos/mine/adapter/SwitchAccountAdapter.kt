/*
 * Shows SwitchAccount entries in a RecyclerView, with one row inflated per entry in the adapter's
 * items. Binding puts merno and merName into two text views and styles the button from defaultMer.
 * A tap on that button sends the row, its position and its item to the listener given to the
 * constructor, except on the row whose defaultMer is 1.
 */
package com.ixvaza.xtraditionpos.mine.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.mine.repository.bean.SwitchAccount

class SwitchAccountAdapter(private val mListener: ItemClickListener<SwitchAccount>) : BaseRecyclerAdapter<SwitchAccount, SwitchAccountAdapter.SwitchAccountHolder>() {

    /**
     * The callback receives the tapped row's view, its adapter position and the item stored at
     * that position.
     */
    interface ItemClickListener<T> {
        fun onItemClick(view: View, position: Int, item: T)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchAccountHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_switch_account, parent, false)
        return SwitchAccountHolder(view)
    }

    override fun onBindViewHolder(holder: SwitchAccountHolder, position: Int) {
        val switchAccount = items[position]
        holder.numView?.text = switchAccount.merno
        holder.levelView?.text = switchAccount.merName
        // A defaultMer of 1 gets the default label and background, and any other value gets the
        // switch label and background. Both branches set the text and the background, so a
        // recycled holder never keeps the previous row's look.
        when (switchAccount.defaultMer) {
            1 -> {
                holder.buttonView?.text = "默认"
                holder.buttonView?.background = AppContext.getContext().resources.getDrawable(R.drawable.shape_round_switch_user_default_theme_r5)
            }
            else -> {
                holder.buttonView?.text = "切换"
                holder.buttonView?.background = AppContext.getContext().resources.getDrawable(R.drawable.shape_round_switch_user_nodefault_theme_r5)
            }
        }
    }

    /**
     * Declared inner so the click handler can read the adapter's items.
     */
    inner class SwitchAccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val numView = itemView.findViewById<TextView>(R.id.id_item_switch_account_num)

        val levelView = itemView.findViewById<TextView>(R.id.id_item_switch_account_level)

        val buttonView = itemView.findViewById<TextView>(R.id.id_item_switch_account_button)

        init {
            buttonView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is -1 when the holder has no current position, so this range
                // check keeps items from being indexed out of bounds.
                if (position >= 0 && position < (items?.size ?: 0)) {
                    // The current default account is not offered for switching
                    if (items?.get(position)?.defaultMer != 1) {
                        // The listener gets itemView, the whole row, not the button that was
                        // tapped.
                        mListener.onItemClick(itemView, position, items[position])
                    }
                }
            }

        }
    }
}
