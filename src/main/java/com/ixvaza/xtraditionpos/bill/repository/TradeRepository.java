/*
 * Fetches trade records and one trade's detail from request objects, returning Observables of the
 * same result types TradeModel returns, so a model can forward them unchanged.
 */
package com.ixvaza.xtraditionpos.bill.repository;

import com.ixvaza.xtraditionpos.bill.repository.bean.request.TradeDetailedRequest;
import com.ixvaza.xtraditionpos.bill.repository.bean.request.TradeQueryRequest;
import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeDetailedResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.TradeRecordResult;

import rx.Observable;

public interface TradeRepository {
    Observable<TradeRecordResult> fetchTradeRecords(TradeQueryRequest request);
    Observable<TradeDetailedResult> fetchTradeDetailed(TradeDetailedRequest request);
}
