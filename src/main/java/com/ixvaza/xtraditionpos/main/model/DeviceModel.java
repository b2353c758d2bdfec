/*
 * Declares the two device calls as rx.Observable streams. Here bindPos takes the POS number as a
 * plain string, while DeviceRepository.bindPos takes a BindPosRequest.
 */
package com.ixvaza.xtraditionpos.main.model;

import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.DevicesListResult;

import rx.Observable;

public interface DeviceModel {

    rx.Observable<DevicesListResult> getDevicesList();

    rx.Observable<BindPosResult> bindPos(String posNo);
}
