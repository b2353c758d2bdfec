package com.ixvaza.xtraditionpos.bill.callback;

import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeQueryRecord;

import java.util.List;

/**
 * Delivers pages of trade records and their totals to the view.
 */
public interface TradeQueryCallback {
    /**
     * isRefresh and isEmpty are passed along with each page, and the receiver acts on them.
     */
    void showTradeRecords(List<TradeQueryRecord> result, boolean isRefresh, boolean isEmpty);
    void showTotals(String totalAmount, String totalCount);
}
