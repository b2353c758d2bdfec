/*
 * Holds one merchant account entry with a number, a name, a user type and a default marker. All
 * are set together by the constructor and can be changed afterwards through setters.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;

public final class SwitchAccount implements Serializable {
    private Integer defaultMer;
    private String merName;
    private String merno;
    private int userType;

    /**
     * Parameters come in the order merno, merName, userType, defaultMer, not the field declaration
     * order. userType is a primitive int and cannot be null, while defaultMer is an Integer that
     * may be null.
     */
    public SwitchAccount(String merno, String merName, int userType, Integer defaultMer) {
        this.merno = merno;
        this.merName = merName;
        this.userType = userType;
        this.defaultMer = defaultMer;
    }

    public final Integer getDefaultMer() {
        return this.defaultMer;
    }

    public final String getMerName() {
        return this.merName;
    }

    public final String getMerno() {
        return this.merno;
    }

    public final int getUserType() {
        return this.userType;
    }

    public final void setDefaultMer(Integer defaultMer) {
        this.defaultMer = defaultMer;
    }

    public final void setMerName(String merName) {
        this.merName = merName;
    }

    public final void setMerno(String merno) {
        this.merno = merno;
    }

    public final void setUserType(int userType) {
        this.userType = userType;
    }
}
