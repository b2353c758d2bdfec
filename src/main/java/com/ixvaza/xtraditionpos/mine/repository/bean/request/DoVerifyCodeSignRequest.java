/*
 * Groups a merchant number, a report number, a transCaId value and a verification code for a
 * code-based signing step.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

/**
 * There is no declared constructor, so the default one leaves all four fields null and each must
 * be set before use. Unlike several sibling classes, it is not Serializable.
 */
public final class DoVerifyCodeSignRequest {

    private String merno;
    private String reportNo;
    private String transCaId;
    private String verifyCode;

    public final String getMerno() {
        return this.merno;
    }

    public final String getReportNo() {
        return this.reportNo;
    }

    public final String getTransCaId() {
        return this.transCaId;
    }

    public final String getVerifyCode() {
        return this.verifyCode;
    }

    public final void setMerno(String merno) {
        this.merno = merno;
    }

    public final void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public final void setTransCaId(String transCaId) {
        this.transCaId = transCaId;
    }

    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
