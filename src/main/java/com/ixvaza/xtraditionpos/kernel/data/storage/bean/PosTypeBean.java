/*
 * Mutable holder of one posType string with a getter and setter.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage.bean;

public final class PosTypeBean {
    private String posType;

    public final String getPosType() {
        return posType;
    }

    public final void setPosType(String posType) {
        this.posType = posType;
    }
}
