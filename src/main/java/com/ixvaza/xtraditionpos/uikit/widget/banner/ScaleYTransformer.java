/*
 * Shrinks only each page's height, toward 0.9 as the page leaves the centre.
 */
package com.ixvaza.xtraditionpos.uikit.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleYTransformer implements ViewPager.PageTransformer {
    // 最小缩放比例
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // position 有效区间 ∈ [-1, 1]
        if (position >= -1 && position <= 1) {
            // 将页面Y最小缩放0.9
            float y = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleY(y);
        } else { // 当pos对应值超过规定区间，说明不是可视项，直接采用最小缩放
            page.setScaleY(MIN_SCALE);
        }
    }
}
