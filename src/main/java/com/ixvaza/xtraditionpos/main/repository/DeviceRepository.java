/*
 * Data-layer side of the device calls: it fetches the device list and binds a POS. It takes a
 * BindPosRequest where DeviceModel takes only the POS number string.
 */
package com.ixvaza.xtraditionpos.main.repository;

import com.ixvaza.xtraditionpos.main.repository.bean.request.BindPosRequest;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.DevicesListResult;

import rx.Observable;

public interface DeviceRepository {

    Observable<DevicesListResult> getDevicesList();

    Observable<BindPosResult> bindPos(BindPosRequest bindPosRequest);
}
