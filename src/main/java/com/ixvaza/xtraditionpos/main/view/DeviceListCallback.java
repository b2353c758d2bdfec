/*
 * Declares a one-method listener that receives a loaded list of DeviceInfo entries through
 * onDevicesLoaded.
 */
package com.ixvaza.xtraditionpos.main.view;

import com.ixvaza.xtraditionpos.main.repository.bean.DeviceInfo;

import java.util.List;

/**
 * 设备列表
 */
public interface DeviceListCallback {
    void onDevicesLoaded(List<DeviceInfo> devices);
}
