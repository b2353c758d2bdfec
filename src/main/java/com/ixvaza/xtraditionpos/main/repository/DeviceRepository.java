package com.ixvaza.xtraditionpos.main.repository;

import com.ixvaza.xtraditionpos.main.repository.bean.request.BindPosRequest;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.DevicesListResult;

import rx.c_2;

public interface DeviceRepository {

    c_2<DevicesListResult> getDevicesList();

    /**
     * Takes the whole BindPosRequest, where DeviceModel.bindPos takes only a String.
     */
    c_2<BindPosResult> bindPos(BindPosRequest bindPosRequest);
}
