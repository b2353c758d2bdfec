/*
 * Holds the paging, date range and status filter for one trade list query, with plain getters and
 * setters and no checks. Status is kept as a String here, whereas TradeModel takes it as an
 * Integer, so the value must be converted between the two.
 */
package com.ixvaza.xtraditionpos.bill.repository.bean.request;

import java.io.Serializable;

public final class TradeQueryRequest implements Serializable {
    /**
     * 默认10条数据
     */
    private int pageSize = 10;

    /**
     * 第几页
     */
    private int pageNo;

    /**
     * 起始交易时间
     */
    private String startDate;

    /**
     * 结束交易时间
     */
    private String endDate;

    /**
     * 交易状态
     */
    private String status;

    public final String getEndDate() {
        return endDate;
    }

    public final int getPageNo() {
        return pageNo;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final String getStatus() {
        return status;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Without a call here every request asks for the default of 10 records per page; the value is
     * not checked, so zero or a negative number passes through.
     */
    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
