/*
 * Plain holder for five strings: certNoExpired, settleIdEffective, and three sign fields for cert
 * number, mobile number and name. Every value stays a raw string, so no format or date check
 * happens here. Unlike the Serializable results nearby, this class cannot be written with Java
 * object serialization.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

public final class SmallMicroMerInfoBean {
    private String certNoExpired;
    private String settleIdEffective;
    private String signCertNo;
    private String signMobileNo;
    private String signName;

    public final String getCertNoExpired() {
        return this.certNoExpired;
    }

    public final String getSettleIdEffective() {
        return this.settleIdEffective;
    }

    /**
     * These sign fields have the same names as the sign fields of SmallMicroMerStepResult, so
     * name-based mapping between the two types lines up one to one.
     */
    public final String getSignCertNo() {
        return this.signCertNo;
    }

    public final String getSignMobileNo() {
        return this.signMobileNo;
    }

    public final String getSignName() {
        return this.signName;
    }

    public final void setCertNoExpired(String certNoExpired) {
        this.certNoExpired = certNoExpired;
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
