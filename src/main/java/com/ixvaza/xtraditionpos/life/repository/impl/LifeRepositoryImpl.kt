/*
 * Serves the life-circle data calls by handing each one to RepositoryUtils with a fixed path and
 * the class to parse the reply into, and returning the resulting rx Observable. Calls with no
 * request object go through postEmpty, and the rest pass their request to postObject. The class
 * holds no state, so the order in which its methods are called does not matter.
 */
package com.ixvaza.xtraditionpos.life.repository.impl

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult
import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.life.repository.LifeRepository
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeListRequest
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccRequest
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccTypeRequest
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeOperateRequest
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeListResult
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccDetailListResult
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccTypeResult
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMenuResult
import rx.Observable

class LifeRepositoryImpl : LifeRepository {

    /**
     * Takes no input. The menu list comes back as LifeMenuResult.
     */
    override fun fetchMenus(): Observable<LifeMenuResult> = RepositoryUtils.postEmpty("/lifeCircle/getMccList.do", LifeMenuResult::class.java)

    override fun fetchList(request: LifeListRequest): Observable<LifeListResult> = RepositoryUtils.postObject("/lifeCircle/getBinList.do", request, LifeListResult::class.java)

    /**
     * Parses into the same LifeMccTypeResult as fetchMccTypes. This call sends a LifeMccRequest,
     * while fetchMccTypes sends no body.
     */
    override fun searchMccTypes(request: LifeMccRequest): Observable<LifeMccTypeResult> = RepositoryUtils.postObject("/merchantInfo/selectSubMccList.do", request, LifeMccTypeResult::class.java)

    override fun fetchMccDetails(request: LifeMccTypeRequest): Observable<LifeMccDetailListResult> = RepositoryUtils.postObject("/basics/selectMainMcc.do", request, LifeMccDetailListResult::class.java)

    /**
     * addFavorite and removeFavorite share the request type and the plain BaseResult reply. Only
     * the path differs.
     */
    override fun addFavorite(request: LifeOperateRequest): Observable<BaseResult> = RepositoryUtils.postObject("/lifeCircle/addPosBinDing.do", request, BaseResult::class.java)

    override fun fetchMccTypes(): Observable<LifeMccTypeResult> = RepositoryUtils.postEmpty("/merchantInfo/selectMainMcc.do", LifeMccTypeResult::class.java)

    override fun removeFavorite(request: LifeOperateRequest): Observable<BaseResult> = RepositoryUtils.postObject("/lifeCircle/deletePosBinDing.do", request, BaseResult::class.java)
}
