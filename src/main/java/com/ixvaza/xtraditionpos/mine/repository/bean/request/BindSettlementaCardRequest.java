/*
 * Describes a merchant by name, category, mcc, merchant code, area, address and type, together
 * with bank and contact fields for a settlement card. The constructor covers only the merchant
 * part. The bank and contact part is filled through setters.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

public final class BindSettlementaCardRequest implements Serializable {

    /**
     * The constructor leaves bankHeadname, bankName, bankNum, resphone and screenNum untouched. A
     * getter on any of these returns null until the matching setter runs.
     */
    private String bankHeadname;
    private String bankName;
    private String bankNum;
    private String indCategory;
    private String indMcc;
    private String merAddress;
    private String merArea;
    private String merCode;
    private String merName;
    private String merType;
    private String resphone;
    private String screenNum;

    /**
     * Parameter order is merName, indMcc, indCategory, merCode, merArea, merAddress, merType,
     * which does not follow the assignment order. All parameters are Strings, so swapping indMcc
     * and indCategory at a call site compiles and silently stores each in the other's field.
     */
    public BindSettlementaCardRequest(String merName, String indMcc, String indCategory, String merCode, String merArea, String merAddress, String merType) {
        this.merName = merName;//商户名称
        this.indCategory = indCategory;//类别
        this.indMcc = indMcc;//mcc码
        this.merCode = merCode;//商户代码
        this.merArea = merArea;//所在地区
        this.merAddress = merAddress;//商户详细地址
        this.merType = merType;//商户类型
    }

    /**
     * Getters return fields as stored, with no defaults and null included.
     */
    public final String getBankHeadname() {
        return this.bankHeadname;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getBankNum() {
        return this.bankNum;
    }

    public final String getIndCategory() {
        return this.indCategory;
    }

    public final String getIndMcc() {
        return this.indMcc;
    }

    public final String getMerAddress() {
        return this.merAddress;
    }

    public final String getMerArea() {
        return this.merArea;
    }

    public final String getMerCode() {
        return this.merCode;
    }

    public final String getMerName() {
        return this.merName;
    }

    public final String getMerType() {
        return this.merType;
    }

    public final String getResphone() {
        return this.resphone;
    }

    public final String getScreenNum() {
        return this.screenNum;
    }

    /**
     * Setters replace one field each and can also overwrite the merchant fields set by the
     * constructor.
     */
    public final void setBankHeadname(String bankHeadname) {
        this.bankHeadname = bankHeadname;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public final void setIndCategory(String indCategory) {
        this.indCategory = indCategory;
    }

    public final void setIndMcc(String indMcc) {
        this.indMcc = indMcc;
    }

    public final void setMerAddress(String merAddress) {
        this.merAddress = merAddress;
    }

    public final void setMerArea(String merArea) {
        this.merArea = merArea;
    }

    public final void setMerCode(String merCode) {
        this.merCode = merCode;
    }

    public final void setMerName(String merName) {
        this.merName = merName;
    }

    public final void setMerType(String merType) {
        this.merType = merType;
    }

    public final void setResphone(String resphone) {
        this.resphone = resphone;
    }

    public final void setScreenNum(String screenNum) {
        this.screenNum = screenNum;
    }
}
