package com.ixvaza.xtraditionpos.main.model;

import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.DevicesListResult;

import rx.c_2;

public interface DeviceModel {

    rx.c_2<DevicesListResult> getDevicesList();

    /**
     * Takes a plain String, where DeviceRepository.bindPos takes a BindPosRequest.
     */
    rx.c_2<BindPosResult> bindPos(String s);
}
