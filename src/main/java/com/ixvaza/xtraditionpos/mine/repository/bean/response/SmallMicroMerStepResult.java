/*
 * Flat holder for eight strings: merStatus, merno, msg, reportNo, step and the three sign fields.
 * None of them is parsed or validated, so a status or step value stays exactly as stored. One
 * object gathers reportNo from SmallMicroMerOneResult together with the sign fields of
 * SmallMicroMerInfoBean.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

public final class SmallMicroMerStepResult {
    private String merStatus;
    /**
     * This field is spelled merno in lowercase, unlike merNo in BindSettlementResult, so a
     * case-sensitive mapper treats the two as different keys.
     */
    private String merno;
    private String msg;
    private String reportNo;
    private String signCertNo;
    private String signMobileNo;
    private String signName;
    private String step;

    public final String getMerStatus() {
        return this.merStatus;
    }

    public final String getMerno() {
        return this.merno;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getReportNo() {
        return this.reportNo;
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

    /**
     * step is a String rather than a number, so ordering or comparing steps needs string
     * comparison or explicit parsing.
     */
    public final String getStep() {
        return this.step;
    }

    public final void setMerStatus(String merStatus) {
        this.merStatus = merStatus;
    }

    public final void setMerno(String merno) {
        this.merno = merno;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setReportNo(String reportNo) {
        this.reportNo = reportNo;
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

    public final void setStep(String step) {
        this.step = step;
    }
}
