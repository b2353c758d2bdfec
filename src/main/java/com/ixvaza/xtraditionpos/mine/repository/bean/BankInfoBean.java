/*
 * Describes one bank location with six strings: bank name, province, city, a branch id, and a
 * subbranch id with its name. Each field is read and written through its own getter and setter.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one is used. Every field stays null
 * until its setter is called, and the getters return that null unchanged.
 */
public final class BankInfoBean implements Serializable {
    private String bankName;
    private String branchId;
    private String city;
    private String province;
    private String subbranchId;
    private String subbranchName;

    public final String getBankName() {
        return this.bankName;
    }

    public final String getBranchId() {
        return this.branchId;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getSubbranchId() {
        return this.subbranchId;
    }

    public final String getSubbranchName() {
        return this.subbranchName;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setSubbranchId(String subbranchId) {
        this.subbranchId = subbranchId;
    }

    public final void setSubbranchName(String subbranchName) {
        this.subbranchName = subbranchName;
    }
}
