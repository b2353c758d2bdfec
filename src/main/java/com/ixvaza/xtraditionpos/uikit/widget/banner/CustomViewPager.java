package com.ixvaza.xtraditionpos.uikit.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Customizable class for setting the drawing order of every child on a ViewPager screen.
 */
public class CustomViewPager extends ViewPager {
    private ArrayList<Integer> distances = new ArrayList<>();
    private SparseArray<Integer> childIndexByDistance = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private static int getCenterX(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return loc[0] + view.getWidth() / 2;
    }

    private void init() {
        // Neighbor pages draw inside the padding instead of being clipped.
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int index) {
        // Draw child views from largest to smallest to ensure that the items that are centered in
        // the screen will be drawn last, thus rendered on the top.
        if (index == 0 || childIndexByDistance.size() != childCount) {
            distances.clear();
            childIndexByDistance.clear();

            // Initialization
            int centerX = CustomViewPager.getCenterX(this);
            for (int i = 0; i < childCount; i++) {
                int distance = Math.abs(centerX - CustomViewPager.getCenterX(getChildAt(i)));
                // Two pages at the same distance on either side would share one key. The second
                // one is bumped by one pixel so it keeps its own entry.
                if (childIndexByDistance.get(distance) != null) {
                    distance++;
                }
                distances.add(distance);
                childIndexByDistance.append(distance, i);
            }

            // ascending
            Collections.sort(distances);
        }
        // Index 0 gets the farthest child and the last index gets the nearest, which is drawn on
        // top.
        return childIndexByDistance.get(distances.get(childCount - 1 - index));
    }
}
