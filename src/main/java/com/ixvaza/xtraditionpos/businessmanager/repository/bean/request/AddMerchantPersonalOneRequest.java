/*
 * Holds the seven strings sent in the first personal-merchant request; the constructor fills every
 * field and each field has a plain getter and setter, with no check or conversion, so null or
 * empty values pass through unchanged.
 */
package com.ixvaza.xtraditionpos.businessmanager.repository.bean.request;

import java.io.Serializable;

//个人商户添加第一步请求
public final class AddMerchantPersonalOneRequest implements Serializable {

    /**
     * This request has no merchant-number field; AddMerchantPersonalOneResult's only field is
     * merno, and the Two and Three requests each hold a merchant number of their own.
     */
    private String merName;
    private String indMcc;
    private String indCategory;
    private String merArea;
    private String merCode;
    private String merAddress;
    private String mccNum;

    /**
     * Parameters follow field order, and all seven are Strings, so two swapped arguments still
     * compile; check call sites by position, e.g. merArea before merCode.
     */
    public AddMerchantPersonalOneRequest(String merName, String indMcc, String indCategory, String merArea, String merCode, String merAddress, String mccNum) {
        this.merName = merName;
        this.indMcc = indMcc;
        this.indCategory = indCategory;
        this.merArea = merArea;
        this.merCode = merCode;
        this.merAddress = merAddress;
        this.mccNum = mccNum;
    }

    public final String getIndCategory() {
        return this.indCategory;
    }

    public final String getIndMcc() {
        return this.indMcc;
    }

    public final String getMccNum() {
        return this.mccNum;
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

    public final void setIndCategory(String indCategory) {
        this.indCategory = indCategory;
    }

    public final void setIndMcc(String indMcc) {
        this.indMcc = indMcc;
    }

    public final void setMccNum(String mccNum) {
        this.mccNum = mccNum;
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
}
