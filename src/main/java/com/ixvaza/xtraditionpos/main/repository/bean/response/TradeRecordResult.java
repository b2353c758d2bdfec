/*
 * Holds a page of TradeQueryRecord entries plus counts and sumAmount strings. Unlike in
 * Transaction, both totals start null rather than "0", so code that moves values between the two
 * must allow for null.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.response;

import com.ixvaza.xtraditionpos.bill.repository.bean.response.TradeQueryRecord;

import java.io.Serializable;
import java.util.List;

public final class TradeRecordResult implements Serializable {

    private String counts;

    private List<TradeQueryRecord> getDataList;

    private String sumAmount;

    public final String getCounts() {
        return this.counts;
    }

    /**
     * Returns the stored list reference, not a copy.
     */
    public final List<TradeQueryRecord> getGetDataList() {
        return this.getDataList;
    }

    public final String getSumAmount() {
        return this.sumAmount;
    }

    public final void setCounts(String counts) {
        this.counts = counts;
    }

    public final void setGetDataList(List<TradeQueryRecord> list) {
        this.getDataList = list;
    }

    public final void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

}
