/*
 * Shows a list of items as the pages of a ViewPager that fills this frame, and each page's view
 * comes from a fresh holder made by the creator given to setPages. Auto-play is a Runnable on a
 * main-looper Handler that advances one page, wraps to the first and then reposts itself. The
 * playing flag together with removeCallbacks in pause stops it. setPages must run before the pager
 * asks for pages, because the adapter reads holderCreator. start can be called again to restart
 * the timer, and detaching the view stops it.
 */
package com.ixvaza.xtraditionpos.uikit.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvaza.xtraditionpos.uikit.widget.banner.holder.Holder;
import com.ixvaza.xtraditionpos.uikit.widget.banner.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: one page per item, drawn by a Holder from the HolderCreator; start() turns the
 * pages every few seconds (from the last back to the first) while there is more than one.
 */
public class BannerView<T> extends FrameLayout {

    private static final long DELAY_MILLIS = 3000;

    private final CustomViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> pages = new ArrayList<>();
    private HolderCreator<Holder<T>> holderCreator;
    private OnPageClickListener pageClickListener;
    private boolean playing;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // Ends the loop when paused or when fewer than two pages exist; with zero pages the
            // modulo below would divide by zero.
            if (!playing || pages.size() < 2) return;
            // With 3 pages the index runs 0, 1, 2, and then (2 + 1) % 3 = 0 brings the pager back
            // to the first page.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            // The Runnable reposts itself, so one start keeps turning pages until pause. A run
            // that returns early is not rescheduled, so loading more pages later needs another
            // start.
            handler.postDelayed(this, DELAY_MILLIS);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CustomViewPager(context);
        // ScaleYTransformer is applied to pages as they scroll; false keeps the normal child
        // drawing order.
        viewPager.setPageTransformer(false, new ScaleYTransformer());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setPages(List<T> data, HolderCreator<Holder<T>> creator) {
        // The items are copied into the view's own list, so later changes to data do not reach the
        // pager. The new adapter makes the pager drop its old page views and build new ones.
        pages.clear();
        pages.addAll(data);
        holderCreator = creator;
        viewPager.setAdapter(new BannerAdapter());
    }

    public void start() {
        // Any pending turn is cleared first, so repeated calls never leave two loops posting.
        pause();
        playing = true;
        handler.postDelayed(turnPage, DELAY_MILLIS);
    }

    private void pause() {
        playing = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so the handler stops driving a view that has left the window.
        pause();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page gets a new holder and view, and destroyItem removes the view again when
            // the pager lets that page go. position indexes the copied list directly.
            Holder<T> holder = holderCreator.createHolder();
            View view = holder.createView(container.getContext());
            holder.bindView(container.getContext(), position, pages.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is made; each setPages installs a new
                    // adapter, so the index refers to the list the page came from.
                    if (pageClickListener != null) pageClickListener.onPageClick(v, position);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnPageClickListener {
        void onPageClick(View view, int position);
    }
}
