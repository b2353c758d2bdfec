/*
 * Declares the trade queries the bill screens call: paged record lists for a date range,
 * optionally narrowed by status, and the detail of a single trade looked up by its serial.
 */
package com.ixvaza.xtraditionpos.bill.model;

import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeDetailedResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.TradeRecordResult;

import rx.Observable;

public interface TradeModel {
    Observable<TradeRecordResult> queryTradeRecords(int pageNo, String startDate, String endDate);

    /**
     * status is a boxed Integer, so callers may pass null.
     */
    Observable<TradeRecordResult> queryTradeRecordsByStatus(int pageNo, String startDate, String endDate, Integer status);

    Observable<TradeDetailedResult> queryTradeDetailed(String serial);
}
