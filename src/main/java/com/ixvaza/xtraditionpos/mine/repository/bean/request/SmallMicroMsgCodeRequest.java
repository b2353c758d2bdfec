/*
 * Wraps one report number string for a message code request. It is set by the constructor or
 * setter and returned unchanged.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

public final class SmallMicroMsgCodeRequest {

    private String reportNo;

    public SmallMicroMsgCodeRequest(String reportNo) {
        this.reportNo = reportNo;
    }

    public final String getReportNo() {
        return this.reportNo;
    }

    public final void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }
}
