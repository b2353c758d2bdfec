/*
 * Base class for row binders, one per layout. getLayoutId from LayoutItemType picks which rows a
 * binder serves, createViewHolder wraps an inflated row view, and bindNode fills the holder for a
 * node. The nested ViewHolder is a plain holder that subclasses may use as VH.
 */
package com.ixvaza.xtraditionpos.uikit.widget.recyclertreeview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the rows of one layout (getLayoutId) for TreeViewAdapter.
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

    public abstract VH createViewHolder(View itemView);

    public abstract void bindNode(VH holder, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
