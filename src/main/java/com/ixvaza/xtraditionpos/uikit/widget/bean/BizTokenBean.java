/*
 * Final holder of five string values, signPrivate, secertPublic, secretKey, bizTokenUrl and
 * verfyUrl, each read and written through a plain getter and setter with no checks, defaults or
 * copying.
 */
package com.ixvaza.xtraditionpos.uikit.widget.bean;

public final class BizTokenBean {
    private String signPrivate;

    private String secertPublic;

    private String secretKey;

    /**
     * The two URL fields are stored as raw strings, and nothing here parses or validates them, so
     * a malformed value passes through unchanged.
     */
    private String bizTokenUrl;

    private String verfyUrl;

    public final String getSignPrivate() {
        return this.signPrivate;
    }

    public final void setSignPrivate(String signPrivate) {
        this.signPrivate = signPrivate;
    }

    public final String getSecertPublic() {
        return this.secertPublic;
    }

    public final void setSecertPublic(String secertPublic) {
        this.secertPublic = secertPublic;
    }

    public final String getSecretKey() {
        return this.secretKey;
    }

    public final void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public final String getBizTokenUrl() {
        return this.bizTokenUrl;
    }

    public final void setBizTokenUrl(String bizTokenUrl) {
        this.bizTokenUrl = bizTokenUrl;
    }

    public final String getVerfyUrl() {
        return this.verfyUrl;
    }

    public final void setVerfyUrl(String verfyUrl) {
        this.verfyUrl = verfyUrl;
    }
}
