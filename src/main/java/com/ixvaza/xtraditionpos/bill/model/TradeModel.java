package com.ixvaza.xtraditionpos.bill.model;

import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeDetailedResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.TradeRecordResult;

import rx.Observable;

/**
 * Bill data source. It takes raw arguments, while TradeRepository takes built request beans.
 */
public interface TradeModel {
    Observable<TradeRecordResult> queryTradeRecords(int pageNo, String tag, String message);

    /**
     * ind is a boxed Integer, so callers may pass null.
     */
    Observable<TradeRecordResult> queryTradeRecordsByStatus(int num, String tag, String message, Integer ind);

    Observable<TradeDetailedResult> queryTradeDetailed(String string);
}
