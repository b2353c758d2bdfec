/*
 * Mutable serializable bean with settlement-card details, passed with a list of files to
 * bindSettlementCard in AccountModel and AccountRepository. The two constructors fill different
 * fields: one sets authType and merModify, the other sets resphone, areaName and bankNum. Fields a
 * constructor skips stay null, or 1 for authType, until a setter changes them.
 */
package com.ixvaza.xtraditionpos.mine.presenter;

import java.io.Serializable;

public final class BindSettlementaCardRequestNew implements Serializable {

    private String screenNum;
    private String bankHeadname;
    private String bankName;
    /**
     * Starts at 1 and keeps that value when the second constructor is used, because only the first
     * constructor assigns it.
     */
    private int authType = 1;
    private String merModify;
    private String resphone;//银行联行号
    private String areaName;//银行地区名

    private String bankNum;


    /**
     * Leaves resphone, areaName and bankNum null until their setters are called.
     */
    public BindSettlementaCardRequestNew(String screenNum, String bankHeadname, String bankName, int authType, String merModify) {
        this.screenNum = screenNum;
        this.bankHeadname = bankHeadname;
        this.bankName = bankName;
        this.authType = authType;
        this.merModify = merModify;

    }
    /**
     * Does not touch authType or merModify, so authType stays 1 and merModify stays null.
     */
    public BindSettlementaCardRequestNew(String screenNum, String bankHeadname, String bankName,  String resphone, String areaName,String bankNum) {
        this.screenNum = screenNum;
        this.bankHeadname = bankHeadname;
        this.bankName = bankName;

        this.resphone = resphone;
        this.areaName = areaName;
        this.bankNum = bankNum;


    }

    public final String getAreaName() {
        return this.areaName;
    }

    public final int getAuthType() {
        return this.authType;
    }

    public final String getBankHeadname() {
        return this.bankHeadname;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getBankNum() {
        return this.bankNum;
    }

    public final String getMerModify() {
        return this.merModify;
    }

    public final String getResphone() {
        return this.resphone;
    }

    public final String getScreenNum() {
        return this.screenNum;
    }

    public final void setAreaName( String areaName) {
        this.areaName = areaName;
    }

    public final void setAuthType(int authType) {
        this.authType = authType;
    }

    public final void setBankHeadname( String bankHeadname) {
        this.bankHeadname = bankHeadname;
    }

    public final void setBankName( String bankName) {
        this.bankName = bankName;
    }

    public final void setBankNum( String bankNum) {
        this.bankNum = bankNum;
    }

    public final void setMerModify( String merModify) {
        this.merModify = merModify;
    }

    public final void setResphone( String resphone) {
        this.resphone = resphone;
    }

    public final void setScreenNum( String screenNum) {
        this.screenNum = screenNum;
    }
}
