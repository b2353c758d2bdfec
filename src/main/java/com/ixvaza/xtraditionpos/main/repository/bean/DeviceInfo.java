/*
 * Describes one device in the list carried by DevicesListResult. Gson's @SerializedName maps the
 * JSON keys manuName, machineModel, machineNum, activate, activateDate and status onto differently
 * named fields. Renaming a field therefore leaves its JSON key unchanged, but changing an
 * annotation value changes which key is read.
 */
package com.ixvaza.xtraditionpos.main.repository.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    /**
     * 设备类型
     */
    @SerializedName("manuName")
    private String firm;
    /**
     * 固件版本号
     */
    @SerializedName("machineModel")
    private String model;
    /**
     * 设备号
     */
    @SerializedName("machineNum")
    private String machineNum;

    /**
     * 激活状态
     */
    @SerializedName("activate")
    private int activationState;

    /**
     * 激活时间
     */
    @SerializedName("activateDate")
    private String time;
 /**
     * 激活时间
     */
    private String activateTime;

    /**
     * 终端状态
     */
    @SerializedName("status")
    private int state;

    private String posno;

    public String getActivateTime() {
        return activateTime;
    }

    public int getActivationState() {
        return activationState;
    }

    public String getFirm() {
        return firm;
    }

    public String getMachineNum() {
        return machineNum;
    }

    public String getModel() {
        return model;
    }

    public String getPosno() {
        return posno;
    }

    /**
     * state and activationState are primitive ints, so a missing key leaves them at 0, which
     * cannot be told apart from an explicit 0.
     */
    public int getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public void setActivateTime(String activateTime) {
        this.activateTime = activateTime;
    }

    public void setActivationState(int activationState) {
        this.activationState = activationState;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public void setMachineNum(String machineNum) {
        this.machineNum = machineNum;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPosno(String posno) {
        this.posno = posno;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
