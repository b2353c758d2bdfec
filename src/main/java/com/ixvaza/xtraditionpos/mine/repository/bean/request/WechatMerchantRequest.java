/*
 * Holds six strings of a merchant record: number, name, alias, service contact name and phone, and
 * mcc. The constructor sets them together. These are the same fields the Alipay merchant request
 * carries, minus the address, region codes and identity and card details. This class is not
 * Serializable.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

public final class WechatMerchantRequest {

    private String aliasName;//商户别名
    private String mcc;//商户经营类目
    private String merName;//商户名称
    private String merNo;//商户号
    private String serviceName;//商户商家客服名称
    private String servicePhone;//客服电话

    /**
     * Argument order merNo, merName, aliasName, serviceName, servicePhone, mcc matches the
     * assignment order below. All are Strings, so a swapped pair still compiles but stores each
     * value in the other's field.
     */
    public WechatMerchantRequest(String merNo,
                                 String merName,
                                 String aliasName,
                                 String serviceName,
                                 String servicePhone,
                                 String mcc) {
        this.merNo = merNo;
        this.merName = merName;
        this.aliasName = aliasName;
        this.serviceName = serviceName;
        this.servicePhone = servicePhone;
        this.mcc = mcc;
    }

    /**
     * Getters and setters read and replace one field each, with no checks and null included.
     */
    public final String getAliasName() {
        return this.aliasName;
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

    public final String getServiceName() {
        return this.serviceName;
    }

    public final String getServicePhone() {
        return this.servicePhone;
    }

    public final void setAliasName(String aliasName) {
        this.aliasName = aliasName;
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

    public final void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public final void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
