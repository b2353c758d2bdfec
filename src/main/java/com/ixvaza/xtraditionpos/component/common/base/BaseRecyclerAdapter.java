/*
 * Keeps the rows in items and swaps in a single placeholder row whenever items ends up empty. A
 * subclass must build an EmptyView when viewType equals emptyType and a real row holder otherwise.
 * setData and addItems both recompute showEmpty and redraw the whole list.
 */
package com.ixvaza.xtraditionpos.component.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base. setData replaces the rows; an empty or null list turns showEmpty on, and
 * then a single row of emptyType stands for the list.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final int itemType = 0;
    protected final int emptyType = 1;
    /**
     * setData replaces this list, so holders read items at the moment of use rather than keeping a
     * reference.
     */
    protected List<T> items = new ArrayList<>();
    protected boolean showEmpty;

    public void setData(List<T> list) {
        // Copies the elements into a new list, so later adds or removes on the caller's list don't
        // reach the adapter.
        items = new ArrayList<>();
        if (list != null) {
            items.addAll(list);
        }
        showEmpty = items.isEmpty();
        notifyDataSetChanged();
    }

    public void addItems(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
        // Adding rows turns the empty row off. Adding an empty or null list to an empty adapter
        // keeps the empty row.
        showEmpty = items.isEmpty();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // Throws on an out-of-range position, including position 0 while the empty row is shown.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // While showEmpty is set, the count is 1 even though items has no element.
        return showEmpty ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showEmpty ? emptyType : itemType;
    }

    /**
     * Holder of the empty row; emptyTextView is the first TextView of the inflated empty layout.
     */
    public static class EmptyView extends RecyclerView.ViewHolder {
        public TextView emptyTextView;

        public EmptyView(View itemView) {
            super(itemView);
            emptyTextView = findText(itemView);
        }

        public void setEmptyText(String text) {
            emptyTextView.setText(text);
        }

        /**
         * Searches depth-first, children in order, so the first TextView in layout order wins.
         * Returns null when the layout holds no TextView.
         */
        private static TextView findText(View view) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    TextView found = findText(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
