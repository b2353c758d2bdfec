/*
 * Bundles a person's full name, id number and the two validity dates of the identity document as
 * strings for a real-name check.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 用户实名请求类
 */
public final class AuthRealRequest implements Serializable {

    /**
     * The dates are plain strings with no format or order check, so an endDate earlier than
     * startDate is accepted here.
     */
    private String endDate;
    private String fullName;
    private String idnumber;
    private String startDate;

    /**
     * Takes the full name, id number, start date and end date in that order. Passing the two dates
     * swapped compiles but stores them reversed.
     */
    public AuthRealRequest(String fullName,
                           String idnumber,
                           String startDate,
                           String endDate) {

        this.fullName = fullName;//个人全名 姓名
        this.idnumber = idnumber;//身份证号
        this.startDate = startDate;//发证日期
        this.endDate = endDate;//失效时间
    }

    public final String getEndDate() {
        return this.endDate;
    }

    public final String getFullName() {
        return this.fullName;
    }

    public final String getIdnumber() {
        return this.idnumber;
    }

    public final String getStartDate() {
        return this.startDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public final void setIdnumber(String idnumber) {
        this.idnumber = idnumber;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
