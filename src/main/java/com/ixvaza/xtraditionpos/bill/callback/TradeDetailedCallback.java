/*
 * Lets the trade detail screen receive one fetched detail result.
 */
package com.ixvaza.xtraditionpos.bill.callback;

import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeDetailedResult;

public interface TradeDetailedCallback {
    void showTradeDetailed(TradeDetailedResult result);
}
