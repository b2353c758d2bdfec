/*
 * Holds three strings. registrationUrl is read from the JSON key egistrationUrl through
 * @SerializedName, while policy and customerUrl bind by their own field names.
 */
package com.ixvaza.xtraditionpos.main.repository.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class H5Entity implements Serializable {
    /**
     * 入网协议
     */
    @SerializedName("egistrationUrl")
    private String registrationUrl;

    /**
     * 小额保险
     */
    private String policy;

    /**
     * 服务条款
     */
    private String customerUrl;

    /**
     * All accessors are final and only store or return the reference; no field is validated, so
     * any of them may be null or empty.
     */
    public final String getCustomerUrl() {
        return this.customerUrl;
    }

    public final String getPolicy() {
        return this.policy;
    }

    public final String getRegistrationUrl() {
        return this.registrationUrl;
    }

    public final void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public final void setPolicy(String policy) {
        this.policy = policy;
    }

    public final void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;
    }

}
