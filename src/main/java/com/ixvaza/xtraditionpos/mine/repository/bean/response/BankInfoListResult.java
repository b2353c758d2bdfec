/*
 * Wraps one list of BankInfoBean. The getter returns the very list that was set, or null if none
 * was, with no copying or checks.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import com.ixvaza.xtraditionpos.mine.repository.bean.BankInfoBean;

import java.io.Serializable;
import java.util.List;

public final class BankInfoListResult implements Serializable {
    private List<BankInfoBean> getDataList;

    public final List<BankInfoBean> getGetDataList() {
        return this.getDataList;
    }

    public final void setGetDataList(List<BankInfoBean> getDataList) {
        this.getDataList = getDataList;
    }
}
