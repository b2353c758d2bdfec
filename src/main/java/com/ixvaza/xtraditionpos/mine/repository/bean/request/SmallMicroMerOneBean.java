/*
 * Holds signer name, mobile number, certificate number, two validity values and province, city and
 * area as strings for a small micro merchant step. The constructor sets all eight fields together.
 * Each getter and setter reads or replaces one field without any checks.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

/**
 * Not Serializable, so it cannot be written through java.io object streams.
 */
public final class SmallMicroMerOneBean {

    private String area;
    /**
     * certNoExpired and settleIdEffective are free-form strings. Nothing here parses them or
     * checks their order.
     */
    private String certNoExpired;
    private String city;
    private String province;
    private String settleIdEffective;
    private String signCertNo;
    private String signMobileNo;
    private String signName;

    /**
     * Arguments run signName, signMobileNo, signCertNo, settleIdEffective, certNoExpired,
     * province, city, area. All are Strings, so a call that swaps settleIdEffective and
     * certNoExpired, or city and area, compiles and stores each value in the other's field.
     */
    public SmallMicroMerOneBean(String signName, String signMobileNo, String signCertNo, String settleIdEffective, String certNoExpired, String province, String city, String area) {
        this.signName = signName;
        this.signMobileNo = signMobileNo;
        this.signCertNo = signCertNo;
        this.settleIdEffective = settleIdEffective;
        this.certNoExpired = certNoExpired;
        this.province = province;
        this.city = city;
        this.area = area;
    }

    public final String getArea() {
        return this.area;
    }

    public final String getCertNoExpired() {
        return this.certNoExpired;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getSettleIdEffective() {
        return this.settleIdEffective;
    }

    public final String getSignCertNo() {
        return this.signCertNo;
    }

    public final String getSignMobileNo() {
        return this.signMobileNo;
    }

    public final String getSignName() {
        return this.signName;
    }

    public final void setArea(String area) {
        this.area = area;
    }

    public final void setCertNoExpired(String certNoExpired) {
        this.certNoExpired = certNoExpired;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setSettleIdEffective(String settleIdEffective) {
        this.settleIdEffective = settleIdEffective;
    }

    public final void setSignCertNo(String signCertNo) {
        this.signCertNo = signCertNo;
    }

    public final void setSignMobileNo(String signMobileNo) {
        this.signMobileNo = signMobileNo;
    }

    public final void setSignName(String signName) {
        this.signName = signName;
    }
}
