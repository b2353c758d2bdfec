/*
 * Holds one row of a trade list result as filled by Gson: four fields take their JSON keys from
 * @SerializedName, so settleState, amount, status and msgtype land in settStatus, tradeAmout,
 * tradeStatus and tradeType, while every other field matches a key of its own name. The getters
 * and setters only read and write the fields.
 */
package com.ixvaza.xtraditionpos.bill.repository.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class TradeQueryRecord implements Serializable {

    /**
     * 交易日期、时间
     */
    private String localdate, localtime;

    /**
     * 交易流水
     */
    private String serial;

    /**
     * 结算状态
     */
    @SerializedName(value = "settleState")
    private Integer settStatus;

    /**
     * 结算方式
     */
    private Integer settType;

    /**
     * 交易金额
     */
    @SerializedName(value = "amount")
    private String tradeAmout;

    /**
     * 交易状态
     */
    @SerializedName(value = "status")
    private Integer tradeStatus;

    /**
     * 交易类型
     */
    @SerializedName(value = "msgtype")
    private String tradeType;

    /**
     * 交易类型名称
     */
    private String typeCode;

    public final String getLocaldate() {
        return localdate;
    }

    public final String getLocaltime() {
        return localtime;
    }

    public final String getSerial() {
        return serial;
    }

    /**
     * Boxed Integer: Gson leaves it null when settleState is missing from the JSON, so callers
     * must check before unboxing.
     */
    public final Integer getSettStatus() {
        return settStatus;
    }

    public final Integer getSettType() {
        return settType;
    }

    /**
     * The amount arrives and stays a String with no parsing, so any formatting or arithmetic is up
     * to the caller.
     */
    public final String getTradeAmout() {
        return tradeAmout;
    }

    public final Integer getTradeStatus() {
        return tradeStatus;
    }

    public final String getTradeType() {
        return tradeType;
    }

    public final String getTypeCode() {
        return typeCode;
    }

    public final void setLocaldate(String localdate) {
        this.localdate = localdate;
    }

    public final void setLocaltime(String localtime) {
        this.localtime = localtime;
    }

    public final void setSerial(String serial) {
        this.serial = serial;
    }

    public final void setSettStatus(Integer settStatus) {
        this.settStatus = settStatus;
    }

    public final void setSettType(Integer settType) {
        this.settType = settType;
    }

    public final void setTradeAmout(String tradeAmout) {
        this.tradeAmout = tradeAmout;
    }

    public final void setTradeStatus(Integer tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public final void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public final void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
