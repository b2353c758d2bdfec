/*
 * Carries the second personal-merchant request as eleven strings with plain getters and setters
 * and no derived values. The five-argument constructor fills only merNo, bankHeadname, bankName,
 * screenNum and bankNum, leaving the legal-person, date, phone and area fields null until their
 * setters run. The eleven-argument constructor fills every field.
 */
package com.ixvaza.xtraditionpos.businessmanager.repository.bean.request;

import java.io.Serializable;

//个人商户添加第二步请求

public final class AddMerchantPersonalTwoRequest implements Serializable {
    /**
     * Capitalised unlike the other fields; getLegalName and setLegalName are its only accessors,
     * so a rename must update both.
     */
    private String LegalName;
    private String areaName;
    private String bankHeadname;
    private String bankName;
    private String bankNum;
    private String endDate;
    private String legalCerno;
    private String merNo;
    private String resphone;
    private String screenNum;
    private String startDate;

    /**
     * Use when only bank details are known; afterwards getLegalName, getLegalCerno, getStartDate,
     * getEndDate, getResphone and getAreaName return null unless set.
     */
    public AddMerchantPersonalTwoRequest(String merNo, String bankHeadname, String bankName, String screenNum, String bankNum) {
        this.merNo = merNo;
        this.bankHeadname = bankHeadname;
        this.bankName = bankName;
        this.screenNum = screenNum;
        this.bankNum = bankNum;
    }

    /**
     * The six legal, date, phone and area values come first and the five shared values come last,
     * in the same order as the short constructor, so the two signatures differ only by that
     * leading block.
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

    public final void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public final void setBankHeadname(String bankHeadname) {
        this.bankHeadname = bankHeadname;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final void setLegalCerno(String legalCerno) {
        this.legalCerno = legalCerno;
    }

    public final void setLegalName(String legalName) {
        this.LegalName = legalName;
    }


    public final void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public final void setResphone(String resphone) {
        this.resphone = resphone;
    }

    public final void setScreenNum(String screenNum) {
        this.screenNum = screenNum;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

}
