/*
 * Wraps one trade's detail as a list of Container entries, stored and returned as given, so it
 * stays null until set.
 */
package com.ixvaza.xtraditionpos.bill.repository.bean.response;

import com.ixvaza.xtraditionpos.mine.repository.bean.Container;

import java.io.Serializable;
import java.util.List;

public final class TradeDetailedResult implements Serializable {

    private List<Container> getDataList;

    public final List<Container> getGetDataList() {
        return getDataList;
    }

    public final void setGetDataList(List<Container> getDataList) {
        this.getDataList = getDataList;
    }
}
