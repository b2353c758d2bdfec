/*
 * Holds four strings, ar, bankname, banktype and noth, with a getter and setter for each. No
 * constructor is declared, so all four start as null until set.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of an instance needs no further Serializable
 * types.
 */
public final class CardBin implements Serializable {
    private String ar;
    private String bankname;
    private String banktype;
    private String noth;

    public final String getAr() {
        return this.ar;
    }

    public final String getBankname() {
        return this.bankname;
    }

    public final String getBanktype() {
        return this.banktype;
    }

    public final String getNoth() {
        return this.noth;
    }

    public final void setAr(String ar) {
        this.ar = ar;
    }

    public final void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public final void setBanktype(String banktype) {
        this.banktype = banktype;
    }

    public final void setNoth(String noth) {
        this.noth = noth;
    }
}
