/*
 * Carries an app update notice. version and force bind by field name, while remark and updatePath
 * are read from the JSON keys content and address.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * APP升级信息实体
 */
public class UpdateInfoResponse implements Serializable {

    /**
     * APP升级版本号
     */
    private int    version    ;

    /**
     * APP升级强制 0-非强制，1 强制
     */
    private int    force      ;

    /**
     * APP升级信息
     */
    @SerializedName("content")
    private String remark     ;

    /**
     * APP升级路径
     */
    @SerializedName("address")
    private String updatePath ;

    /**
     * A missing force key leaves the field at 0, the non-forced value, so a response without it is
     * treated as an optional update.
     */
    public int getForce() {
        return force;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdatePath() {
        return updatePath;
    }

    /**
     * version is a primitive int, so a missing key yields 0 rather than null.
     */
    public int getVersion() {
        return version;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdatePath(String updatePath) {
        this.updatePath = updatePath;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
