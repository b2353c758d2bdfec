/*
 * Carries the search criteria for a bank branch lookup as strings: province, city, bank name,
 * branch name and a page number. The constructor sets all five. A setter changes a single
 * criterion, such as pageNo, while the other criteria stay as they were.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 获取支行信息请求类
 */
public final class AreaBranchRequest implements Serializable {

    private String province;//省
    private String city;//市
    private String bankName;//银行名称
    private String subbranchName;//支行名
    /**
     * The page number is kept as a string, so a caller stepping pages must convert it, for example
     * from 1 to "2". Nothing here checks that it is numeric.
     */
    private String pageNo;//第几页

    public AreaBranchRequest(String province, String city, String bankName, String subbranchName, String pageNo) {
        this.province = province;
        this.city = city;
        this.bankName = bankName;
        this.subbranchName = subbranchName;
        this.pageNo = pageNo;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getPageNo() {
        return this.pageNo;
    }

    public final String getProvince() {
        return this.province;
    }

    public final String getSubbranchName() {
        return this.subbranchName;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setSubbranchName(String subbranchName) {
        this.subbranchName = subbranchName;
    }
}
