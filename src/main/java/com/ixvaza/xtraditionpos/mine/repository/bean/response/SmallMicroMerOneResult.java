/*
 * Holds three strings, reportNo, status and transCaId, each null until set. It shares the
 * transCaId name with SmallMicroMsgCodeResult and the reportNo name with SmallMicroMerStepResult.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

public final class SmallMicroMerOneResult {
    private String reportNo;
    private String status;
    private String transCaId;

    public final String getReportNo() {
        return this.reportNo;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTransCaId() {
        return this.transCaId;
    }

    public final void setReportNo(String reportNo) {
        this.reportNo = reportNo;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setTransCaId(String transCaId) {
        this.transCaId = transCaId;
    }
}
