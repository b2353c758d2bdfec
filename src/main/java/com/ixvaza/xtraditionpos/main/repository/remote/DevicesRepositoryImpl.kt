package com.ixvaza.xtraditionpos.main.repository.remote

import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.main.repository.DeviceRepository
import com.ixvaza.xtraditionpos.main.repository.bean.request.BindPosRequest
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindPosResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.DevicesListResult
import rx.c_2

/**
 * Each call posts to a fixed server-relative path and parses the reply into the given result
 * class.
 */
class DevicesRepositoryImpl : DeviceRepository {

    override fun getDevicesList(): c_2<DevicesListResult> {
        return RepositoryUtils.post("/formalPos/getPosList.do", DevicesListResult::class.java)
    }

    /**
     * Only this call sends a body, which is the caller's bind request.
     */
    override fun bindPos(request: BindPosRequest): c_2<BindPosResult> {
        return RepositoryUtils.post("/formalPos/bindPos.do", request, BindPosResult::class.java)
    }

}
