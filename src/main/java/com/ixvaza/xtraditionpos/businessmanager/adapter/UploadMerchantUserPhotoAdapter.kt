package com.ixvaza.xtraditionpos.businessmanager.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.ixvaza.xtraditionpos.R
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.UploadMerchantUserPhoto
import com.ixvaza.xtraditionpos.component.common.listener.OnItemClickListener
import com.ixvaza.xtraditionpos.component.common.base.BaseRecyclerAdapter

/**
 * Binds each UploadMerchantUserPhoto slot to a row with an image, a coloured label, a tip and a
 * marker. There is one view type, so every row uses the same layout and holder. The image shows
 * the slot's bitmap once one is set, and its placeholder resource until then. The marker is shown
 * only for slots whose required flag is false. A tap on the image passes the position and slot to
 * the listener. The context is kept only to look up the highlight colour.
 */
class UploadMerchantUserPhotoAdapter(private val listener: OnItemClickListener<UploadMerchantUserPhoto>,
                                     private var context: Context) :
        BaseRecyclerAdapter<UploadMerchantUserPhoto, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_upload_merchant_user_photo, parent, false)
        return UploadUserPhotoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UploadUserPhotoHolder) {

            val data = items[position]

            // A slot without a bitmap shows its resourcesId drawable, so a slot appears captured
            // only after its bitmap is set and the row is rebound.
            if (data?.bitmap == null) {
                holder.imageView?.setImageResource(data.resourcesId)
            } else {
                holder.imageView?.setImageBitmap(data.bitmap)
            }
            holder.tipView?.text = data.tips

            // INVISIBLE keeps the marker's space in the layout, so rows line up whether or not the
            // marker is shown.
            holder.requiredView?.visibility = if (data.required) { // 选填
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            var spText = SpannableString(data.label)
            var spBuilder = SpannableStringBuilder()
            spBuilder.append(spText)
            var color: Int? = context?.resources?.getColor(R.color.color_fe0000)
            // The colour covers redFontStart (inclusive) to redFontEnd (exclusive), so for the
            // label "ABCDE" with 0 and 1 only "A" turns red. Indices outside the label length make
            // setSpan throw.
            spBuilder.setSpan(ForegroundColorSpan(color!!), data.redFontStart, data.redFontEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            holder.labelView?.text = spBuilder

            // The listener is replaced on every bind, and the lambda captures this bind's position
            // and data.
            holder.imageView?.setOnClickListener { view ->
                listener?.onItemClick(view, position, data)
            }
        }
    }

    inner class UploadUserPhotoHolder : RecyclerView.ViewHolder {

        /**
         * The private setters mean only the constructor assigns these cached views.
         */
        var imageView: ImageView? = null
            private set
        var labelView: TextView? = null
            private set
        var tipView: TextView? = null
            private set
        var requiredView: TextView? = null
            private set

        constructor(itemView: View) : super(itemView) {

            imageView = itemView.findViewById(R.id.id_item_upload_user_photo_icon)
            labelView = itemView.findViewById(R.id.id_item_upload_user_photo_lable)
            tipView = itemView.findViewById(R.id.id_activity_add_merchant_pic_tip)
            requiredView = itemView.findViewById(R.id.id_item_not_required)
        }
    }

}
