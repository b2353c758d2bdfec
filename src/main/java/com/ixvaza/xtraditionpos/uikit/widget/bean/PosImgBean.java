package com.ixvaza.xtraditionpos.uikit.widget.bean;

import java.util.List;

/**
 * Two independent string lists. Either stays null until set.
 */
public final class PosImgBean {
    private List<String> ct;

    private List<String> dq;

    public final List<String> getCt() {
        return this.ct;
    }

    public final void setCt(List<String> ct) {
        this.ct = ct;
    }

    public final List<String> getDq() {
        return this.dq;
    }

    public final void setDq(List<String> dq) {
        this.dq = dq;
    }
}
