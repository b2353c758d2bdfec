/*
 * Describes one bank card, with Gson mapping the JSON keys localdate, url and screenNum onto
 * authTime, bankIcon and cardNum. bankName and cardType map to keys of the same name, and id,
 * itemBg and isdefault rely on their field names.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CardList implements Serializable {
    @SerializedName("localdate")
    private String authTime;
    @SerializedName("url")
    private String bankIcon;
    @SerializedName("bankName")
    private String bankName;
    private String id;
    private String itemBg;
    @SerializedName("screenNum")
    private String cardNum;
    /**
     * cardType and isdefault start at 1 from their initializers. The class has only the implicit
     * no-argument constructor, so Gson builds instances through it, and JSON lacking either key
     * leaves that value at 1.
     */
    @SerializedName("cardType")
    private Integer cardType = 1;
    private Integer isdefault = 1;

    /**
     * Returns the localdate string as stored, with no date parsing or formatting.
     */
    public final String getAuthTime() {
        return this.authTime;
    }

    public final String getBankIcon() {
        return this.bankIcon;
    }

    public final String getBankName() {
        return this.bankName;
    }

    public final String getCardNum() {
        return this.cardNum;
    }

    public final Integer getCardType() {
        return this.cardType;
    }

    public final String getId() {
        return this.id;
    }

    public final Integer getIsdefault() {
        return this.isdefault;
    }

    public final String getItemBg() {
        return this.itemBg;
    }

    public final void setAuthTime(String authTime) {
        this.authTime = authTime;
    }

    public final void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public final void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public final void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public final void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setIsdefault(Integer isdefault) {
        this.isdefault = isdefault;
    }

    public final void setItemBg(String itemBg) {
        this.itemBg = itemBg;
    }
}
