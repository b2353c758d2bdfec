/*
 * Carries the single serial that picks which trade's detail to fetch; it is set at construction
 * and can be replaced later.
 */
package com.ixvaza.xtraditionpos.bill.repository.bean.request;

import java.io.Serializable;

public final class TradeDetailedRequest implements Serializable {

    /**
     * 交易流水号
     */
    private String serial;

    public TradeDetailedRequest(String serial) {
        this.serial = serial;
    }

    public final String getSerial() {
        return serial;
    }

    public final void setSerial(String serial) {
        this.serial = serial;
    }
}
