/*
 * Holds an Integer buyingPower and four strings: msg, rate, type and vipStatus. rate is kept as
 * text rather than a number, so any arithmetic on it must parse it first.
 */
package com.ixvaza.xtraditionpos.mine.repository.bean.response;

import java.io.Serializable;

public final class VipInfoResult implements Serializable {
    /**
     * This field starts at 0, so an unset value reads as zero. However, setBuyingPower(null)
     * stores null, and unboxing that to int throws a NullPointerException.
     */
    private Integer buyingPower = 0;
    private String msg;
    private String rate;
    private String type;
    private String vipStatus;

    public final Integer getBuyingPower() {
        return this.buyingPower;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final String getRate() {
        return this.rate;
    }

    public final String getType() {
        return this.type;
    }

    public final String getVipStatus() {
        return this.vipStatus;
    }

    public final void setBuyingPower(Integer buyingPower) {
        this.buyingPower = buyingPower;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setRate(String rate) {
        this.rate = rate;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }
}
