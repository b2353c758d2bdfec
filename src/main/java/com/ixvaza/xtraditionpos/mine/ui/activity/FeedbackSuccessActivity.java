/*
 * Shows a static screen from the feedback success layout with a centred feedback title and a back
 * icon; it attaches no listeners and loads no data.
 */
package com.ixvaza.xtraditionpos.mine.ui.activity;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity;

public final class FeedbackSuccessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back_success;
    }

    @Override
    public void initToolbar() {
        setCenterTitle(R.string.text_feed_back);
        setLeftIcon(R.drawable.icon_nav_back);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
