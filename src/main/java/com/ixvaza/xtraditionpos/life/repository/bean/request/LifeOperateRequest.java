/*
 * Serializable request wrapping one bid, used by LifeRepository for both adding and removing a
 * favourite; its only constructor requires the bid.
 */
package com.ixvaza.xtraditionpos.life.repository.bean.request;

import java.io.Serializable;

public final class LifeOperateRequest implements Serializable {

    public LifeOperateRequest(String bid) {
        this.bid = bid;
    }

    private String bid;

    public final String getBid() {
        return bid;
    }

    public final void setBid(String bid) {
        this.bid = bid;
    }
}
