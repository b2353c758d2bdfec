/*
 * Acts as the view-model-scoped data source for the life screens: each LifeDataSource call goes to
 * one LifeRepositoryImpl, and the flat arguments that callers pass are packed into the request
 * bean the repository expects. Results come back as RxJava 1 observables, passed on as they are,
 * so subscription, threading and error handling are left to the caller.
 */
package com.ixvaza.xtraditionpos.life.model.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult
import com.ixvaza.xtraditionpos.life.model.LifeDataSource
import com.ixvaza.xtraditionpos.life.repository.LifeRepository
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeListRequest
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccRequest
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccTypeRequest
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeOperateRequest
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeListResult
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccDetailListResult
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccTypeResult
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMenuResult
import com.ixvaza.xtraditionpos.life.repository.impl.LifeRepositoryImpl
import rx.Observable

/**
 * Life 数据源控制器
 */
class LifeIModelImpl(application: Application) : AndroidViewModel(application), LifeDataSource {

    /**
     * Created once per view-model instance, so every screen that shares this view model through
     * ViewModelProviders also shares this repository.
     */
    private val repository: LifeRepository = LifeRepositoryImpl()

    override fun fetchMenus(): Observable<LifeMenuResult> = repository.fetchMenus()

    /**
     * The request bean takes its fields in a different order from this method's parameters (area,
     * areas, fineClass, pageNum), so a change to either signature must keep the mapping aligned.
     * Nulls pass into the bean as they are.
     */
    override fun fetchList(pageNum: Int, fineClass: String?, area: String?, areas: String?): Observable<LifeListResult> =
        repository.fetchList(LifeListRequest(area, areas, fineClass, pageNum))

    override fun searchMccTypes(request: LifeMccRequest): Observable<LifeMccTypeResult> =
        repository.searchMccTypes(request)

    override fun addFavorite(id: String?): Observable<BaseResult> = repository.addFavorite(LifeOperateRequest(id))

    override fun fetchMccDetails(belongNum: String?, mccName: String?): Observable<LifeMccDetailListResult> =
        repository.fetchMccDetails(LifeMccTypeRequest(belongNum, mccName))

    override fun fetchMccTypes(): Observable<LifeMccTypeResult> = repository.fetchMccTypes()

    override fun removeFavorite(id: String?): Observable<BaseResult> = repository.removeFavorite(LifeOperateRequest(id))

}
