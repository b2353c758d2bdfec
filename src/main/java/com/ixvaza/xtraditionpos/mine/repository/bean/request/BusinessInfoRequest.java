/*
 * Wraps a single merchant number string for a business information request. The value is stored
 * and returned unchanged, null included.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 业务信息请求
 */
public final class BusinessInfoRequest implements Serializable {

    private String merno;

    public BusinessInfoRequest(String merno) {
        this.merno = merno;
    }

    public final String getMerno() {
        return this.merno;
    }

    public final void setMerno(String merno) {
        this.merno = merno;
    }
}
