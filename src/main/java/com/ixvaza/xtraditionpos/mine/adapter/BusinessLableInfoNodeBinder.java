/*
 * Binds tree-view group rows whose node content is a BusinesssLableTree into the
 * item_business_info layout, showing the group name and an arrow that reflects the node's expanded
 * state. The rotation is recomputed on every bind, so after a node is toggled and rebound the
 * arrow matches it, and a reused holder never keeps another row's angle.
 */
package com.ixvaza.xtraditionpos.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.mine.repository.bean.BusinesssLableTree;
import com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview.TreeNode;
import com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview.TreeViewBinder;

public class BusinessLableInfoNodeBinder extends TreeViewBinder<BusinessLableInfoNodeBinder.ViewHolder> {

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_business_info;
    }

    @Override
    public void bindNode(ViewHolder holder, int position, TreeNode node) {
        // 展开时箭头旋转180度，否则不旋转
        holder.arrowView.setRotation(0);
        int rotateDegree = node.isExpanded() ? 180 : 0;
        holder.arrowView.setRotation(rotateDegree);
        // The cast requires every node handed to this binder to hold a BusinesssLableTree; other
        // content throws ClassCastException.
        BusinesssLableTree tree=(BusinesssLableTree)node.getContent();
        holder.titleView.setText(tree.getName());
    }

    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        private ImageView arrowView;

        private TextView titleView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.arrowView = rootView.findViewById(R.id.id_item_business_info_arrow);
            this.titleView = rootView.findViewById(R.id.id_item_business_info_title);
        }

        /**
         * Exposes the arrow view to callers outside the holder; the title view has no accessor.
         */
        public ImageView getArrowView() {
            return arrowView;
        }
    }
}
