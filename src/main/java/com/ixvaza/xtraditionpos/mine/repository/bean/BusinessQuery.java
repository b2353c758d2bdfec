/*
 * Holds one merchant record whose JSON form uses different keys. Gson maps the keys merName,
 * merNature, merno and merStatus onto the fields title, businessType, businessNum and mark.
 * businessState has no annotation, so it keeps its own name as its key.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class BusinessQuery implements Serializable {
    @SerializedName("merName")
    private String title;
    private String businessState;
    /**
     * businessType and mark are boxed Integers, so a key absent from the JSON, or a value never
     * set, reads as null. Unboxing that null into an int throws a NullPointerException.
     */
    @SerializedName("merNature")
    private Integer businessType;
    @SerializedName("merno")
    private String businessNum;
    @SerializedName("merStatus")
    private Integer mark;

    /**
     * Takes the values in field order. title is what fills the merName key; there is no field
     * named merName.
     */
    public BusinessQuery(String title, String businessState, Integer businessType, String businessNum,  Integer mark  ) {
        this.title = title;
        this.businessState = businessState;
        this.businessType = businessType;
        this.businessNum = businessNum;
        this.mark = mark;
    }

    public final String getBusinessNum() {
        return this.businessNum;
    }

    public final String getBusinessState() {
        return this.businessState;
    }

    public final Integer getBusinessType() {
        return this.businessType;
    }

    public final Integer getMark() {
        return this.mark;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBusinessNum(String businessNum) {
        this.businessNum = businessNum;
    }

    public final void setBusinessState(String businessState) {
        this.businessState = businessState;
    }

    public final void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public final void setMark(Integer mark) {
        this.mark = mark;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
