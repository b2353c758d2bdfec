/*
 * Gathers the card holder name, id number, card number and phone for a card verification request,
 * with extra fields that only setters fill. Two constructors cover the full and the short form of
 * the request.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

public final class AuthCardRequest implements Serializable {

    /**
     * Neither constructor sets code, entryType, merno or sn. They stay null until their setters
     * run.
     */
    private String code;
    private String entryType;
    private String idnumber;
    private String merno;
    private String resphone;
    private String screenName;
    private String screenNum;
    private String sn;

    public AuthCardRequest(String screenName, String idnumber, String screenNum, String resphone) {
        this.screenName = screenName;
        this.screenNum = screenNum;
        this.idnumber = idnumber;
        this.resphone = resphone;
    }

    /**
     * Short form that sets only the card number and phone. screenName and idnumber remain null, so
     * getScreenName and getIdnumber return null until they are set.
     */
    public AuthCardRequest(String screenNum, String resphone) {
        this.screenNum = screenNum;
        this.resphone = resphone;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getEntryType() {
        return this.entryType;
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

    public final String getSn() {
        return this.sn;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setEntryType(String entryType) {
        this.entryType = entryType;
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

    public final void setSn(String sn) {
        this.sn = sn;
    }
}
