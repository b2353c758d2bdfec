/*
 * Wraps the DeviceInfo list that getDevicesList emits. The field stays null until it is set, so
 * callers should expect null as well as an empty list.
 */
package com.ixvaza.xtraditionpos.main.repository.bean.response;

import com.ixvaza.xtraditionpos.main.repository.bean.DeviceInfo;

import java.io.Serializable;
import java.util.List;

public class DevicesListResult implements Serializable {
    private List<DeviceInfo> getDataList;

    public List<DeviceInfo> getGetDataList() {
        return getDataList;
    }

    public void setGetDataList(List<DeviceInfo> list) {
        this.getDataList = list;
    }
}
