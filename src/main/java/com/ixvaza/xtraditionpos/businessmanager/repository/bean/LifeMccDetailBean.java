/*
 * Holds four String properties for one entry, with plain getters and setters and no checks, so
 * every field stays null until set. Being Serializable, an instance can travel between screens,
 * for example as an Intent extra.
 */
package com.ixvaza.xtraditionpos.businessmanager.repository.bean;

import java.io.Serializable;

public final class LifeMccDetailBean implements Serializable {

    private String belongNum;

    private String mcc;

    private String mccName;

    private String mccNum;

    public final String getBelongNum() {
        return belongNum;
    }

    public final String getMcc() {
        return mcc;
    }

    public final String getMccName() {
        return mccName;
    }

    public final String getMccNum() {
        return mccNum;
    }

    public final void setBelongNum(String belongNum) {
        this.belongNum = belongNum;
    }

    public final void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public final void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public final void setMccNum(String mccNum) {
        this.mccNum = mccNum;
    }
}
