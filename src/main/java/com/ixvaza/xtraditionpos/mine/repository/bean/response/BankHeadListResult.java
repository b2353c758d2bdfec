/*
 * Wraps one list of BankHeadBean. getGetDataList returns the stored reference itself, so changes
 * made through it show up in this object, and it is null until set.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import com.ixvaza.xtraditionpos.mine.repository.bean.BankHeadBean;

import java.io.Serializable;
import java.util.List;

public final class BankHeadListResult implements Serializable {
    private List<BankHeadBean> getDataList;

    public final List<BankHeadBean> getGetDataList() {
        return this.getDataList;
    }

    public final void setGetDataList(List<BankHeadBean> getDataList) {
        this.getDataList = getDataList;
    }
}
