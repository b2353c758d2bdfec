/*
 * Holds the thirteen text fields of a merchant record as one mutable object: merchant number and
 * names, service contact, province, city and district codes, address, identity and card details,
 * and mcc. The constructor fills every field at once. Each getter and setter reads or overwrites
 * one field with no checks, so any field may be null or empty if the caller passes that.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

/**
 * Not Serializable, so it cannot be written through java.io object streams.
 */
public final class AlipayMerchantRequest {

    private String address;
    private String aliasName;
    private String cardName;
    private String cardNo;
    private String cityCode;
    private String districtCode;
    private String idCard;
    private String mcc;
    private String merName;
    private String merNo;
    private String provinceCode;
    private String serviceName;
    private String servicePhone;

    /**
     * Parameter order differs from field declaration order: it starts with merNo and merName and
     * ends with cardNo, cardName and mcc. All parameters are Strings, so swapping two neighbours
     * compiles but stores them in the wrong fields, for example a card name in cardNo.
     */
    public AlipayMerchantRequest(String merNo, String merName, String aliasName, String serviceName, String servicePhone, String provinceCode, String cityCode, String districtCode, String address, String idCard, String cardNo, String cardName, String mcc) {
        this.merNo = merNo;
        this.merName = merName;
        this.aliasName = aliasName;
        this.serviceName = serviceName;
        this.servicePhone = servicePhone;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.address = address;
        this.idCard = idCard;
        this.cardNo = cardNo;
        this.cardName = cardName;
        this.mcc = mcc;
    }

    /**
     * Getters return the stored reference as is, null included, with no default value.
     */
    public final String getAddress() {
        return this.address;
    }

    public final String getAliasName() {
        return this.aliasName;
    }

    public final String getCardName() {
        return this.cardName;
    }

    public final String getCardNo() {
        return this.cardNo;
    }

    public final String getCityCode() {
        return this.cityCode;
    }

    public final String getDistrictCode() {
        return this.districtCode;
    }

    public final String getIdCard() {
        return this.idCard;
    }

    public final String getMcc() {
        return this.mcc;
    }

    public final String getMerName() {
        return this.merName;
    }

    public final String getMerNo() {
        return this.merNo;
    }

    public final String getProvinceCode() {
        return this.provinceCode;
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final String getServicePhone() {
        return this.servicePhone;
    }

    /**
     * Each setter overwrites one field after construction and leaves the others as they were.
     */
    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public final void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public final void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public final void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public final void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public final void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public final void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public final void setMerName(String merName) {
        this.merName = merName;
    }

    public final void setMerNo(String merNo) {
        this.merNo = merNo;
    }

    public final void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public final void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public final void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
