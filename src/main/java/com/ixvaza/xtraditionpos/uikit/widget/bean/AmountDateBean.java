/*
 * Plain holder for counts and sumAmount, both kept as strings, so no numeric parsing or checking
 * happens here.
 */
package com.ixvaza.xtraditionpos.uikit.widget.bean;

public final class AmountDateBean {
    private String counts;

    private String sumAmount;

    public final String getCounts() {
        return this.counts;
    }

    public final void setCounts(String counts) {
        this.counts = counts;
    }

    public final String getSumAmount() {
        return this.sumAmount;
    }

    public final void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }
}
