/*
 * Lists DeviceInfo records as cards of labelled text fields, or shows a single empty-state row
 * when the base adapter's showEmpty flag is set. getItemViewType and onCreateViewHolder work as a
 * pair: emptyType builds an EmptyView and itemType builds a DeviceListHolder. onBindViewHolder
 * then fills in the row according to the holder's class. Taps hand the view, the position and the
 * DeviceInfo to the OnItemClickListener.
 */
package com.ixvaza.xtraditionpos.main.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.component.AppContext
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.main.repository.bean.DeviceInfo

class DeviceListAdapter(private val listener: OnItemClickListener<DeviceInfo>) : BaseRecyclerAdapter<DeviceInfo, RecyclerView.ViewHolder>() {

    override fun getItemCount() = if (showEmpty) 1 else items.size

    override fun getItemViewType(position: Int) = if (showEmpty) emptyType else itemType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DeviceListHolder -> {
                val deviceInfo = items[position]
                holder.let {
                    // Firm and model are joined with no separator, so firm "A" and model "B" show
                    // as "AB".
                    it.titleText?.let { it.text = "${deviceInfo.firm}${deviceInfo.model}" }
                    // State 0 and state 1 each pick their own label; every other value, negatives
                    // included, gets the third label.
                    it.stateText?.let { it.text = "状态:${if(deviceInfo.state == 0)"启用" else if (deviceInfo.state == 1)"关停" else "绑定未开通"}" }
                    it.numText?.let { it.text = "终端编号:${deviceInfo.posno}" }
                    // The null check leaves the label bare, since a string template would
                    // otherwise print the word null after it.
                    it.timeText?.let { if(deviceInfo.time == null)it.text = "激活日期:" else it.text = "激活日期:${deviceInfo.time}" }
                    // Only activationState 1 counts as activated; 0 or any other value shows the
                    // not-activated label.
                    it.markText?.let { it.text = "激活状态:${if(deviceInfo.activationState == 1)"激活" else "未激活"}" }
                    it.snText?.let { it.text = "SN:${deviceInfo.machineNum}" }
                }
            }
            is EmptyView -> {
                holder.emptyTextView.text = "暂未绑定机器"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            itemType -> {
                DeviceListHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device_list, parent, false))
            }
            emptyType -> {
                // Inflated with no parent, so the layout width and height declared on the XML root
                // are not applied to this view.
                EmptyView(View.inflate(AppContext.getContext(), R.layout.adapter_device_list_empty_layout, null))
            }
            else -> DeviceListHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device_list, parent, false))
        }
    }

    inner class DeviceListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val titleText = itemView.findViewById<TextView>(R.id.id_item_device_title_text)
        internal val numText = itemView.findViewById<TextView>(R.id.id_item_device_num_text)
        internal val stateText = itemView.findViewById<TextView>(R.id.id_item_device_state_text)
        internal val timeText = itemView.findViewById<TextView>(R.id.id_item_device_time_text)
        internal val markText = itemView.findViewById<TextView>(R.id.id_item_device_mark_text)
        internal val snText = itemView.findViewById<TextView>(R.id.id_item_device_sn)

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Filters out a negative adapterPosition and any index past the list end, so
                // items[position] below stays in bounds.
                if (0 <= position && position < (items?.size ?: 0))
                    listener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
