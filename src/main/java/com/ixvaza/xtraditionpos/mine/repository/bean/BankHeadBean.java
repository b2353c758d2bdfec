/*
 * Carries a bank's province, city and name as three strings, all set together by the constructor
 * and afterwards read or replaced one at a time.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;

public final class BankHeadBean implements Serializable {
    private String province;
    private String city;
    private String bankName;

    /**
     * Stores the arguments exactly as given, with no null or empty check.
     */
    public BankHeadBean(String province, String city, String bankName) {
        this.province = province;
        this.city = city;
        this.bankName = bankName;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getProvince() {
        return this.province;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setProvince(String province) {
        this.province = province;
    }
}
