package com.ixvaza.xtraditionpos.businessmanager.repository.bean.request;

import java.io.Serializable;

//个人商户添加第二步请求

public final class AddMerchantPersonalTwoRequest implements Serializable {
    /**
     * Java serialization records field names, so renaming the capitalized LegalName changes the
     * serialized form. Its accessors are getLegalName and setLegalName.
     */
    private String LegalName;
    private String areaName;
    private String bankHeadname;
    private String bankName;
    private String bankNum;
    /**
     * startDate and endDate are plain Strings. No date format is checked here.
     */
    private String endDate;
    private String legalCerno;
    private String merNo;
    private String resphone;
    private String screenNum;
    private String startDate;

    /**
     * Short form: sets only merNo and the four bank and screen fields. LegalName, legalCerno,
     * startDate, resphone, areaName and endDate stay null.
     */
    public AddMerchantPersonalTwoRequest(String merNo, String bankHeadname, String bankName, String screenNum, String bankNum) {
        this.merNo = merNo;
        this.bankHeadname = bankHeadname;
        this.bankName = bankName;
        this.screenNum = screenNum;
        this.bankNum = bankNum;
    }

    /**
     * Full form: the first six parameters are the legal-person fields. The last five are the short
     * constructor's parameters, in the same order.
     */
    public AddMerchantPersonalTwoRequest(String legalName, String legalCerno, String startDate, String resphone, String areaName, String endDate, String merNo, String bankHeadname, String bankName, String screenNum, String bankNum) {
        this.merNo = merNo;
        this.bankHeadname = bankHeadname;
        this.bankName = bankName;
        this.screenNum = screenNum;
        this.bankNum = bankNum;
        this.LegalName = legalName;
        this.legalCerno = legalCerno;
        this.startDate = startDate;
        this.resphone = resphone;
        this.areaName = areaName;
        this.endDate = endDate;
    }

    public final String getAreaName() {
        return this.areaName;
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

    public final String getEndDate() {
        return this.endDate;
    }

    public final String getLegalCerno() {
        return this.legalCerno;
    }

    public final String getLegalName() {
        return this.LegalName;
    }


    public final String getMerNo() {
        return this.merNo;
    }

    public final String getResphone() {
        return this.resphone;
    }

    public final String getScreenNum() {
        return this.screenNum;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final void setAreaName(String str) {
        this.areaName = str;
    }

    public final void setBankHeadname(String str) {
        this.bankHeadname = str;
    }

    public final void setBankName(String str) {
        this.bankName = str;
    }

    public final void setBankNum(String str) {
        this.bankNum = str;
    }

    public final void setEndDate(String str) {
        this.endDate = str;
    }

    public final void setLegalCerno(String str) {
        this.legalCerno = str;
    }

    public final void setLegalName(String str) {
        this.LegalName = str;
    }


    public final void setMerNo(String str) {
        this.merNo = str;
    }

    public final void setResphone(String str) {
        this.resphone = str;
    }

    public final void setScreenNum(String str) {
        this.screenNum = str;
    }

    public final void setStartDate(String str) {
        this.startDate = str;
    }

}
