/*
 * Turns query parameters into request objects and passes them to a repository, returning its
 * RxJava Observables unchanged for the caller to subscribe to. It is an AndroidViewModel, so
 * ViewModelProviders hands back one instance per owning fragment or activity, and that instance
 * keeps one repository.
 */
package com.ixvaza.xtraditionpos.bill.model.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.ixvaza.xtraditionpos.bill.model.TradeModel
import com.ixvaza.xtraditionpos.bill.repository.TradeRepository
import com.ixvaza.xtraditionpos.bill.repository.impl.TradeRepositoryImpl
import com.ixvaza.xtraditionpos.bill.repository.bean.request.TradeDetailedRequest
import com.ixvaza.xtraditionpos.bill.repository.bean.request.TradeQueryRequest
import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeDetailedResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.TradeRecordResult
import rx.Observable

/**
 * 账单
 */
class TradeQueryIModelImpl(application: Application) : AndroidViewModel(application), TradeModel {

    /**
     * Created with the model, so it lives as long as the ViewModel held for the owning screen.
     */
    private val repository: TradeRepository = TradeRepositoryImpl()

    /**
     * Leaves status unset on the request, so this query has no status filter.
     */
    override fun queryTradeRecords(pageNo: Int, startDate: String?, endDate: String?): Observable<TradeRecordResult> {
        return TradeQueryRequest().apply {
            this.pageNo = pageNo
            this.startDate = startDate
            this.endDate = endDate
        }.let { repository.fetchTradeRecords(it) }
    }

    override fun queryTradeRecordsByStatus(pageNo: Int,startDate: String?, endDate: String?,status: Int?): Observable<TradeRecordResult> {
        return TradeQueryRequest().apply {
            this.pageNo = pageNo
            this.startDate = startDate
            this.endDate = endDate
            // A null status stays null and is not turned into text; for example, 3 is sent as "3".
            this.status = status?.toString()
        }.let { repository.fetchTradeRecords(it) }
    }

    override fun queryTradeDetailed(serial: String?): Observable<TradeDetailedResult> {
        // The serial is passed through as given, null included.
        return TradeDetailedRequest(serial).let { repository.fetchTradeDetailed(it) }
    }

}
