/*
 * Holds the name, id number and card number used to bind a merchant, plus an Integer nature value.
 * The constructor sets all four together, and setters can change each one later.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.request;

import java.io.Serializable;

/**
 * 绑定商户注册请求
 */
public final class BindBusinessRequest implements Serializable {

    private String screenIdnum;
    private String screenName;
    private String screenNum;
    /**
     * This is a boxed Integer, so it can be null. Unboxing a null getNature() result into an int
     * throws NullPointerException.
     */
    private Integer nature;

    public BindBusinessRequest(String screenName, String screenIdnum, String screenNum, Integer nature) {
        this.screenName = screenName;
        this.screenIdnum = screenIdnum;//身份证号
        this.screenNum = screenNum;//绑定卡号
        this.nature = nature;
    }

    public final Integer getNature() {
        return this.nature;
    }

    public final String getScreenIdnum() {
        return this.screenIdnum;
    }

    public final String getScreenName() {
        return this.screenName;
    }

    public final String getScreenNum() {
        return this.screenNum;
    }

    public final void setNature(Integer nature) {
        this.nature = nature;
    }

    public final void setScreenIdnum(String screenIdnum) {
        this.screenIdnum = screenIdnum;
    }

    public final void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public final void setScreenNum(String screenNum) {
        this.screenNum = screenNum;
    }
}
