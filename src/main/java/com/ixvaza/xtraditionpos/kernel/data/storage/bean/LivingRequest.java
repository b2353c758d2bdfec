/*
 * Mutable request holder for a liveness check, carrying identity fields, type settings and signing
 * fields, each with a plain getter and setter.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage.bean;

//活体检测请求Bean
public final class LivingRequest {

    /**
     * Integer, not int, so it stays null until set instead of defaulting to 0.
     */
    private Integer comparison_type;
    /**
     * Separate from idcard_number; setting one leaves the other null.
     */
    private String idNo;
    //姓名
    private String idcard_name;
    //身份证号码
    private String idcard_number;
    //活体检测类型
    private String liveness_type;
    /**
     * Separate from idcard_name; the two are set and read independently.
     */
    private String name;
    /**
     * sign, sign_version and signature are three independent strings; the class neither computes
     * nor checks any of them.
     */
    private String sign;
    private String sign_version;
    private String signature;

    public final Integer getComparison_type() {
        return comparison_type;
    }

    public final String getIdNo() {
        return idNo;
    }

    public final String getIdcard_name() {
        return idcard_name;
    }

    public final String getIdcard_number() {
        return idcard_number;
    }

    public final String getLiveness_type() {
        return liveness_type;
    }

    public final String getName() {
        return name;
    }

    public final String getSign() {
        return sign;
    }

    public final String getSign_version() {
        return sign_version;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setComparison_type(Integer comparison_type) {
        this.comparison_type = comparison_type;
    }

    public final void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public final void setIdcard_name(String idcard_name) {
        this.idcard_name = idcard_name;
    }

    public final void setIdcard_number(String idcard_number) {
        this.idcard_number = idcard_number;
    }

    public final void setLiveness_type(String liveness_type) {
        this.liveness_type = liveness_type;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final void setSign_version(String sign_version) {
        this.sign_version = sign_version;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }
}
