/*
 * Serializable bean holding three string values, each read and set through plain accessors.
 */
package com.ixvaza.xtraditionpos.life.repository.bean;

import java.io.Serializable;

public final class LifeMccList implements Serializable {

    private String mccName;
    private String mccNote;
    private String mccNum;

    public final String getMccName() {
        return mccName;
    }

    public final String getMccNote() {
        return mccNote;
    }

    public final String getMccNum() {
        return mccNum;
    }

    public final void setMccName(String mccName) {
        this.mccName = mccName;
    }

    public final void setMccNote(String mccNote) {
        this.mccNote = mccNote;
    }

    public final void setMccNum(String mccNum) {
        this.mccNum = mccNum;
    }
}
