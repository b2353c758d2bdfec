/*
 * Holds a transaction count and a summed amount as strings. Both start as "0", so a new object
 * reads "0" rather than null until a setter replaces them.
 */
package com.ixvaza.xtraditionpos.main.repository.bean;

import java.io.Serializable;

public final class Transaction implements Serializable {

    private String counts="0";

    private String sumAmount="0";

    public final String getCounts() {
        return this.counts;
    }

    public final String getSumAmount() {
        return this.sumAmount;
    }

    public final void setCounts(String counts) {
        this.counts = counts;
    }

    public final void setSumAmount(String sumAmount) {
        this.sumAmount = sumAmount;
    }

}
