/*
 * Waits for the list to come to rest, then rounds the scroll offset to the nearest page. If the
 * list is off by any amount, it smooth-scrolls to that page; once aligned, it reports the page if
 * it differs from the last one. init must follow attachToRecyclerView, since it does nothing
 * without a view; the listener can be set at any time.
 */
package com.ixvaza.xtraditionpos.component.common.base.manager;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a horizontally scrolling RecyclerView stop on whole pages (one page = the view's width)
 * and reports the page it settles on.
 */
public class PagingScrollHelper {
    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int currentPage;

    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void init() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                int width = view.getWidth();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || width == 0) {
                    return;
                }
                int offset = view.computeHorizontalScrollOffset();
                // Rounds to the nearer page. With width 1000, offset 1400 gives page 1 and a
                // scroll of -400, while offset 1600 gives page 2.
                int page = Math.round((float) offset / width);
                // The smooth scroll ends in another idle state, which then takes the else branch.
                // A change is therefore reported only after the list is aligned.
                if (page * width != offset) {
                    view.smoothScrollBy(page * width - offset, 0);
                } else if (page != currentPage) {
                    currentPage = page;
                    if (listener != null) {
                        listener.onPageChanged(page);
                    }
                }
            }
        });
    }

    public void setCurrentPage(int page) {
        // currentPage is set before scrolling, so if the list settles here, no change is reported
        // for this jump.
        currentPage = page;
        if (recyclerView != null) {
            recyclerView.scrollBy(page * recyclerView.getWidth() - recyclerView.computeHorizontalScrollOffset(), 0);
        }
    }

    public int getPageCount() {
        if (recyclerView == null || recyclerView.getWidth() == 0) {
            return 0;
        }
        int width = recyclerView.getWidth();
        // Rounds up: a range of 2500 with width 1000 counts 3 pages.
        return (recyclerView.computeHorizontalScrollRange() + width - 1) / width;
    }
}
