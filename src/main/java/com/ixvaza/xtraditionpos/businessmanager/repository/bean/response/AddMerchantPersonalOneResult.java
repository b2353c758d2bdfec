/*
 * Holds the single merno string from a reply; it starts null until setMerno is called.
 */
package com.ixvaza.xtraditionpos.businessmanager.repository.bean.response;

import java.io.Serializable;

public final class AddMerchantPersonalOneResult implements Serializable {
    private String merno;

    public final String getMerno() {
        return this.merno;
    }

    public final void setMerno(String merno) {
        this.merno = merno;
    }
}
