/*
 * Shows the detail of one trade as a list. initData reads the trade serial from the launching
 * Intent, asks TradeQueryPresenter to load it and registers the presenter for lifecycle events;
 * the presenter answers through showTradeDetailed, which fills the RecyclerView found in
 * initViews.
 */
package com.ixvaza.xtraditionpos.bill.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.bill.adapter.TradeDetailedAdapter;
import com.ixvaza.xtraditionpos.bill.callback.TradeDetailedCallback;
import com.ixvaza.xtraditionpos.bill.presenter.TradeQueryPresenter;
import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeDetailedResult;
import com.ixvaza.xtraditionpos.component.common.base.BaseActivity;

import java.lang.ref.WeakReference;

public class TradeDetailedActivity extends BaseActivity implements TradeDetailedCallback {
    private RecyclerView recyclerView;

    TradeQueryPresenter presenter = null;
    TradeDetailedAdapter adapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_detailed;
    }

    @Override
    public void initViews() {
        setCenterTitle(R.string.text_trade_record_detailed);
        setLeftIcon(R.drawable.icon_nav_back);

        recyclerView = findViewById(R.id.id_activity_trade_detailed_recycler_view);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        // The callback is handed over only as a WeakReference, so that reference does not keep the
        // activity reachable.
        presenter = new TradeQueryPresenter(this, new WeakReference<TradeDetailedCallback>(this));

        // getStringExtra gives null when the Intent carries no serial extra, and that null goes on
        // to loadDetail.
        String serial = getIntent().getStringExtra("serial");
        presenter.loadDetail(serial);

        getLifecycle().addObserver(presenter);
    }

    @Override
    public void showTradeDetailed(TradeDetailedResult result) {
        // The layout manager and adapter are rebuilt on every result, which replaces any earlier
        // list. recyclerView must already be set in initViews.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TradeDetailedAdapter(this);

        recyclerView.setAdapter(adapter);
        // result must be non-null; its list reaches the adapter unchanged, null included.
        adapter.setData(result.getGetDataList());
    }
}
