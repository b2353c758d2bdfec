/*
 * Mutable request holder with three strings, bizToken, data and signature, each with a getter and
 * setter; nothing here builds or signs data.
 */
package com.ixvaza.xtraditionpos.kernel.data.storage.bean;

//活体验证请求Bean
public final class LivingVerifyRequest {
    private String bizToken;
    private String data;
    private String signature;

    public final String getBizToken() {
        return bizToken;
    }

    public final String getData() {
        return data;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setBizToken(String bizToken) {
        this.bizToken = bizToken;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }
}
