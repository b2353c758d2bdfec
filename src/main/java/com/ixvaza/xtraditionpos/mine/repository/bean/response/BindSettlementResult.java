/*
 * Serializable holder for a single merNo string, which stays null until setMerNo is called.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import java.io.Serializable;

public final class BindSettlementResult implements Serializable {
    private String merNo;

    public final String getMerNo() {
        return this.merNo;
    }

    public final void setMerNo(String merNo) {
        this.merNo = merNo;
    }
}
