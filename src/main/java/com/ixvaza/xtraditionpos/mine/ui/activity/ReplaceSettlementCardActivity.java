package com.ixvaza.xtraditionpos.mine.ui.activity;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity;

/**
 * Static screen for replacing the settlement card: it sets only the layout and toolbar, with no
 * listeners or data.
 */
public final class ReplaceSettlementCardActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_replace_settlement_card;
    }

    @Override
    public void initToolbar() {
        setCenterTitle(R.string.text_replace_settlement_card);
        setLeftIcon(R.drawable.icon_nav_back);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }
}
