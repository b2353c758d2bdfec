/*
 * Lists bound merchants, with each row showing the title, state, merchant number, type and a
 * status mark. When showEmpty is set, a single placeholder row takes the place of the list.
 * showEmpty, emptyType, itemType and items come from BaseRecyclerAdapter. getItemViewType and
 * getItemCount together decide which of the two row kinds appears. A tap on a merchant row reaches
 * mListener with the row view, its position and its item.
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
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.util.EmptyUtils
import com.ixvaza.xtraditionpos.mine.repository.bean.BusinessQuery

class BusinessListAdapter(private val mListener: OnItemClickListener<BusinessQuery>) : BaseRecyclerAdapter<BusinessQuery, RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // With no data, a single row of emptyType shows the placeholder instead of the list.
        return if (showEmpty) emptyType else itemType
    }

    /**
     * Returns 1 while showEmpty is set so that the placeholder row is drawn. Otherwise it returns
     * the item count, so 3 merchants give 3 rows.
     */
    override fun getItemCount(): Int {
        return if (showEmpty) 1 else items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than the two known ones falls through to the merchant row layout.
        if (viewType == itemType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_business_list, parent, false)
            return BusinessQueryHoldel(view)
        } else if (viewType == emptyType) {
            // With no parent given, the layout_ attributes on the placeholder's root element are
            // not applied.
            val view = View.inflate(AppContext.getContext(), R.layout.adapter_empty_layout, null)
            return EmptyView(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_business_list, parent, false)
        return BusinessQueryHoldel(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BusinessQueryHoldel) {
            val data = items[position]

            holder.titleView?.setText(data.title)
            // When EmptyUtils.isEmpty reports businessState empty, the row shows the default
            // "normal" status text instead.
            holder.stateView?.setText("状态："+if (EmptyUtils.isEmpty(data.businessState)) "正常" else data.businessState)
            holder.numView?.setText("商户号："+data.businessNum)
            // Only businessType 0 gives the enterprise label. Null and any other value, such as 1
            // or 2, give the personal label.
            holder.typeView?.setText("类型：" + if (data.businessType == null || data.businessType != 0) "个人" else "企业")

            // Marks 4 and 5 share one text. Null or values outside 0–5 show no mark.
            when (data.mark) {
                0 -> holder.markView?.setText("正式")
                1 -> holder.markView?.setText("停用")
                2 -> holder.markView?.setText("待提交资质")
                3 -> holder.markView?.setText("审核中")
                4, 5 -> holder.markView?.setText("审核打回")
                else -> holder.markView?.setText("")
            }
        } else if (holder is EmptyView) {
            // The placeholder reads "no merchant bound yet".
            holder.emptyTextView.setText("暂未绑定商户")
        }
    }

    internal inner class BusinessQueryHoldel(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView?
        val stateView: TextView?
        val typeView: TextView?
        val numView: TextView?
        val markView: TextView?

        init {
            titleView = itemView.findViewById<View>(R.id.id_item_business_title_text) as TextView?
            stateView = itemView.findViewById<View>(R.id.id_item_business_state_text) as TextView?
            typeView = itemView.findViewById<View>(R.id.id_item_business_type_text) as TextView?
            numView = itemView.findViewById<View>(R.id.id_item_business_num_text) as TextView?
            markView = itemView.findViewById<View>(R.id.id_item_business_mark_text) as TextView?

            itemView.setOnClickListener { v ->
                val position = adapterPosition
                // adapterPosition is -1 while the row has no bound position. The range check skips
                // such clicks, as well as positions that are no longer inside items.
                if (position >= 0 && position < (items?.size ?: 0))
                    mListener.onItemClick(itemView, position, items[position])
            }
        }
    }
}
