/*
 * Shapes each ViewPager page into a cover-flow layout: the centred page stays at full size while
 * neighbours shrink toward minScale and slide inward under it. The padding ratio and slide offset
 * are cached on first use from the pager and the first page, so all pages are taken to share one
 * width.
 */
package com.ixvaza.xtraditionpos.uikit.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Cover-flow style page transformer: side pages are scaled down and shifted under the centered page.
 */
public class CoverModeTransformer implements ViewPager.PageTransformer {

    private ViewPager viewPager;
    private float offsetBase = 0;
    private float pageWidth = 0;
    private float paddingRatio = 0;
    private float maxScale = 1f;
    private float minScale = 0.9f;
    private int pageMargin;

    public CoverModeTransformer(ViewPager vp) {
        viewPager = vp;
    }

    @Override
    public void transformPage(View page, float position) {

        if (paddingRatio == 0) {
            float paddingLeft = viewPager.getPaddingLeft();
            float paddingRight = viewPager.getPaddingRight();
            int pagerWidth = viewPager.getMeasuredWidth();

            // With 60 padding on each side of a 1080 pager this gives 60/960 = 0.0625, and
            // subtracting it makes the page at the padded edge read as position 0.
            paddingRatio = paddingLeft / (pagerWidth - paddingLeft - paddingRight);
        }

        //position  isn't set accuratly if there is a center padding
        position = position - paddingRatio;

        if (pageWidth == 0) {
            pageWidth = page.getWidth();

            // A width of 960 gives 960 * (2 - 1 - 0.9) / 2 = 48, the side gap that a page scaled
            // to minScale leaves.
            offsetBase = pageWidth * (2 - maxScale - minScale) / 2;
        }

        if (position <= -1f) {

            page.setTranslationX(offsetBase + pageMargin);
            page.setScaleX(minScale);
            page.setScaleY(minScale);

        } else if (position <= 1) { // [-1,1]

            // Position 0.5 gives 0.9 + 0.1 * 0.5 = 0.95, and at ±1 the translation meets the outer
            // branches.
            float itemScale = (maxScale - minScale) * Math.abs(1 - Math.abs(position));
            float trans = position * (-offsetBase);
            if (position <= -0.5) {
                trans += pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            } else if (position > 0 && position >= 0.5) {
                trans -= pageMargin * Math.abs(Math.abs(position) - 0.5f) / 0.5f;
            }

            page.setTranslationX(trans);

            page.setScaleX(minScale + itemScale);
            page.setScaleY(minScale + itemScale);

        } else {

            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationX(-offsetBase - pageMargin);

        }
    }

}
