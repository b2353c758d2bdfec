package com.ixvaza.xtraditionpos.bill.repository;

import com.ixvaza.xtraditionpos.bill.repository.bean.request.TradeDetailedRequest;
import com.ixvaza.xtraditionpos.bill.repository.bean.request.TradeQueryRequest;
import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeDetailedResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.TradeRecordResult;

import rx.c_2;

/**
 * Lower layer below TradeModel. Paging and filters travel inside the request objects.
 */
public interface TradeRepository {
    /**
     * pageSize defaults to 10 unless the request sets another value.
     */
    c_2<TradeRecordResult> fetchTradeRecords(TradeQueryRequest request);
    c_2<TradeDetailedResult> fetchTradeDetailed(TradeDetailedRequest request);
}
