/*
 * Serializable bean for one list entry, mapped from JSON whose keys differ from most field names;
 * all four values, counts included, are kept as strings.
 */
package com.ixvaza.xtraditionpos.life.repository.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class LifeListChild implements Serializable {

    /**
     * bid has no annotation, so its JSON key is the field name itself.
     */
    private String bid;

    @SerializedName("note")
    private String name;

    @SerializedName("nums")
    private String recipientsCounts;

    @SerializedName("effective")
    private String validityRemark;

    public final String getBid() {
        return bid;
    }

    public final String getName() {
        return name;
    }

    public final String getRecipientsCounts() {
        return recipientsCounts;
    }

    public final String getValidityRemark() {
        return validityRemark;
    }

    public final void setBid(String bid) {
        this.bid = bid;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRecipientsCounts(String recipientsCounts) {
        this.recipientsCounts = recipientsCounts;
    }

    public final void setValidityRemark(String validityRemark) {
        this.validityRemark = validityRemark;
    }
}
