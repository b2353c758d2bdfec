/*
 * Implements DeviceRepository by sending the device-list and bind-POS calls to their server paths
 * through RepositoryUtils, each returned as an RxJava Observable of its result class.
 */
package com.ixvaza.xtraditionpos.main.repository.remote

import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.main.repository.DeviceRepository
import com.ixvaza.xtraditionpos.main.repository.bean.request.BindPosRequest
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.DevicesListResult
import rx.Observable

class DevicesRepositoryImpl : DeviceRepository {

    override fun getDevicesList(): Observable<DevicesListResult> {
        // Passes no request object, only the path and the class the response is read into.
        return RepositoryUtils.postEmpty("/formalPos/getPosList.do", DevicesListResult::class.java)
    }

    override fun bindPos(request: BindPosRequest): Observable<BindPosResult> {
        return RepositoryUtils.postObject("/formalPos/bindPos.do", request, BindPosResult::class.java)
    }

}
