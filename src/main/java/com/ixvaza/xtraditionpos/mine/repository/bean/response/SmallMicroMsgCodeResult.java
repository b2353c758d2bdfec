/*
 * Holds only a transCaId string, the same field that SmallMicroMerOneResult also carries.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

public final class SmallMicroMsgCodeResult {
    private String transCaId;

    public final String getTransCaId() {
        return this.transCaId;
    }

    public final void setTransCaId(String transCaId) {
        this.transCaId = transCaId;
    }
}
