/*
 * Forwards device binding and device-list requests to a DeviceRepository and returns its
 * Observables unchanged, as a ViewModel so that one instance survives for its owning activity.
 */
package com.ixvaza.xtraditionpos.main.model.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.ixvaza.xtraditionpos.main.model.DeviceModel
import com.ixvaza.xtraditionpos.main.repository.DeviceRepository
import com.ixvaza.xtraditionpos.main.repository.bean.request.BindPosRequest
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.DevicesListResult
import com.ixvaza.xtraditionpos.main.repository.remote.DevicesRepositoryImpl
import rx.Observable

class DevicesIModelImpl(application: Application) : AndroidViewModel(application), DeviceModel {

    private val devicesRepository: DeviceRepository = DevicesRepositoryImpl()

    override fun bindPos(posNo: String): Observable<BindPosResult> {
        // Wraps the raw serial in a BindPosRequest without checking it, so an empty string reaches
        // the repository as it is.
        return devicesRepository.bindPos(BindPosRequest(posNo))
    }

    override fun getDevicesList(): Observable<DevicesListResult> {
        return devicesRepository.getDevicesList()
    }


}
