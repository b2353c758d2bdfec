/*
 * Holds five independent strings, all stored and returned as given, with no parsing or validation.
 * registrationUrl comes from the JSON key egistrationUrl through @SerializedName; the other fields
 * bind by field name.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基础信息实体
 */
public final class BasicsInfoResponse implements Serializable {

    /**
     * 入网协议
     */
    @SerializedName("egistrationUrl")
    private String registrationUrl;

    /**
     * 合作详情
     */
    private String cooperation;

    /**
     * 小额保险
     */
    private String policy;

    /**
     * 全国客服
     */
    private String phoneNum;

    /**
     * 本地客服
     */
    private String phoneZNum;

    public final String getCooperation() {
        return this.cooperation;
    }

    /**
     * phoneNum and phoneZNum are kept as strings, so leading zeros and separators survive exactly
     * as received.
     */
    public final String getPhoneNum() {
        return this.phoneNum;
    }

    public final String getPhoneZNum() {
        return this.phoneZNum;
    }

    public final String getPolicy() {
        return this.policy;
    }

    /**
     * This uses the same key mapping as H5Entity.registrationUrl: the field name differs from its
     * JSON key, egistrationUrl.
     */
    public final String getRegistrationUrl() {
        return this.registrationUrl;
    }

    public final void setCooperation(String cooperation) {
        this.cooperation = cooperation;
    }

    public final void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public final void setPhoneZNum(String phoneZNum) {
        this.phoneZNum = phoneZNum;
    }

    public final void setPolicy(String policy) {
        this.policy = policy;
    }

    public final void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

}
