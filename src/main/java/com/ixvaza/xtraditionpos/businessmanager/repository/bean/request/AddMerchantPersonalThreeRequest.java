/*
 * Carries six strings for the third personal-merchant request; the constructor fills five of them,
 * and merno starts null and is set only through setMerno.
 */
package com.ixvaza.xtraditionpos.businessmanager.repository.bean.request;

import java.io.Serializable;

public final class AddMerchantPersonalThreeRequest implements Serializable {
    /**
     * Held as a String even though its accessors are named isSkip and setSkip, so isSkip() returns
     * whatever text was passed in, including null, never a boolean.
     */
    private String isSkip;
    private String idnumber;
    private String merno;
    private String resphone;
    private String screenName;
    private String screenNum;

    /**
     * Parameter order differs from field order (idnumber second, resphone fourth, isSkip last), so
     * positional calls must follow this signature, not the field list.
     */
    public AddMerchantPersonalThreeRequest(String screenName, String idnumber, String screenNum, String resphone, String isSkip) {
        this.screenName = screenName;
        this.idnumber = idnumber;
        this.screenNum = screenNum;
        this.resphone = resphone;
        this.isSkip = isSkip;
    }

    public final String getIdnumber() {
        return this.idnumber;
    }

    public final String getMerno() {
        return this.merno;
    }

    public final String getResphone() {
        return this.resphone;
    }

    public final String getScreenName() {
        return this.screenName;
    }

    public final String getScreenNum() {
        return this.screenNum;
    }

    public final String isSkip() {
        return this.isSkip;
    }

    public final void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public final void setMerno(String merno) {
        this.merno = merno;
    }

    public final void setResphone(String resphone) {
        this.resphone = resphone;
    }

    public final void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public final void setScreenNum(String screenNum) {
        this.screenNum = screenNum;
    }

    public final void setSkip(String isSkip) {
        this.isSkip = isSkip;
    }
}
