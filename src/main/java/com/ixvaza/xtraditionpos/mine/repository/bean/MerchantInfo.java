/*
 * Holds nine string fields about one merchant, each read and written by its own getter and setter
 * with no validation or conversion. Since no constructor is declared, all start as null.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;

/**
 * BusinessQuery renames the merName and merno keys to title and businessNum. This class keeps
 * merName and merno as its field names, so a field-name mapping reads those keys directly.
 */
public final class MerchantInfo implements Serializable {
    private String agentNo;
    private String aliPart;
    private String indCategory;
    private String legalName;
    private String merLevel;
    private String merName;
    private String merType;
    /**
     * merno is a String rather than a number, so a merchant number with leading zeros keeps them.
     */
    private String merno;
    private String wechatPart;

    public final String getAgentNo() {
        return this.agentNo;
    }

    public final String getAliPart() {
        return this.aliPart;
    }

    public final String getIndCategory() {
        return this.indCategory;
    }

    public final String getLegalName() {
        return this.legalName;
    }

    public final String getMerLevel() {
        return this.merLevel;
    }

    public final String getMerName() {
        return this.merName;
    }

    public final String getMerType() {
        return this.merType;
    }

    public final String getMerno() {
        return this.merno;
    }

    public final String getWechatPart() {
        return this.wechatPart;
    }

    public final void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public final void setAliPart(String aliPart) {
        this.aliPart = aliPart;
    }

    public final void setIndCategory(String indCategory) {
        this.indCategory = indCategory;
    }

    public final void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public final void setMerLevel(String merLevel) {
        this.merLevel = merLevel;
    }

    public final void setMerName(String merName) {
        this.merName = merName;
    }

    public final void setMerType(String merType) {
        this.merType = merType;
    }

    public final void setMerno(String merno) {
        this.merno = merno;
    }

    public final void setWechatPart(String wechatPart) {
        this.wechatPart = wechatPart;
    }
}
