/*
 * Places each adapter item on every layout pass. Items are split into pages of rows*columns cells,
 * each page one padded width wide, and offsetX shifts all pages left. scrollHorizontallyBy moves
 * the attached views and offsetX together, clamped between the first and last page. The reported
 * scroll range, extent and offset are what PagingScrollHelper reads to snap to page boundaries.
 */
package com.ixvaza.xtraditionpos.component.common.base.manager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {
    private final int rows;
    private final int columns;
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int totalWidth() {
        int perPage = rows * columns;
        // Pages are rounded up. With 2 rows x 4 columns, 10 items make 2 pages, so at a 1000px
        // page width the total is 2000px.
        return (getItemCount() + perPage - 1) / perPage * pageWidth();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Keeps the offset valid after the data or size changes. In the example above, the largest
        // offset is 1000, and with no more items than one page it becomes 0.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth() - pageWidth()));
        int itemWidth = pageWidth() / columns;
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / (rows * columns);
            // With 2x4 cells, item 9 lands on page 1 at index 1, which is column 1 of row 0 on the
            // second page.
            int index = i % (rows * columns);
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The widths and heights passed are the space used outside one cell, so each child is
            // measured to fill exactly one cell.
            measureChildWithMargins(view, pageWidth() - itemWidth, getHeight() - itemHeight);
            int left = getPaddingLeft() + page * pageWidth() + index % columns * itemWidth - offsetX;
            int top = getPaddingTop() + index / columns * itemHeight;
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamped the same way as in onLayoutChildren. The returned distance tells RecyclerView
        // how much was consumed, so a fling stops at either end.
        int target = Math.max(0, Math.min(offsetX + dx, totalWidth() - pageWidth()));
        int moved = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-moved);
        return moved;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }
}
