package com.ixvaza.xtraditionpos.bill.repository.impl

import com.ixvaza.xtraditionpos.bill.repository.TradeRepository
import com.ixvaza.xtraditionpos.bill.repository.bean.request.TradeDetailedRequest
import com.ixvaza.xtraditionpos.bill.repository.bean.request.TradeQueryRequest
import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeDetailedResult
import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.main.repository.bean.response.TradeRecordResult
import rx.Observable

/**
 * Posts each request to its server path through RepositoryUtils and parses the reply into the
 * given result class.
 */
class TradeRepositoryImpl : TradeRepository {

    /**
     * Both filtered and unfiltered record queries use this path; the request's status field is the
     * only difference.
     */
    override fun fetchTradeRecords(request: TradeQueryRequest): Observable<TradeRecordResult> {
        return RepositoryUtils.postObject("/auditData/getDataList.do", request, TradeRecordResult::class.java)
    }

    override fun fetchTradeDetailed(request: TradeDetailedRequest): Observable<TradeDetailedResult> {
        return RepositoryUtils.postObject("/auditData/getAuditDataDetails.do", request, TradeDetailedResult::class.java)
    }

}
