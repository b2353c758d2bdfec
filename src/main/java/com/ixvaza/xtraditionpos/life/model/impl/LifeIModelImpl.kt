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
import rx.c_2

/**
 * Life 数据源控制器
 */
class LifeIModelImpl(application: Application) : AndroidViewModel(application), LifeDataSource {

    /**
     * Each view model builds its own repository. As an AndroidViewModel it outlives configuration
     * changes for the scope it was obtained from.
     */
    private val repository: LifeRepository = LifeRepositoryImpl()

    override fun fetchMenus(): c_2<LifeMenuResult> = repository.fetchMenus()

    /**
     * LifeListRequest takes area, areas, fineClass, pageNum in that order, unlike this method's
     * parameters. Keep the mapping aligned if either signature changes.
     */
    override fun fetchList(pageNum: Int, fineClass: String?, area: String?, areas: String?): c_2<LifeListResult> =
        repository.fetchList(LifeListRequest(area, areas, fineClass, pageNum))

    override fun searchMccTypes(request: LifeMccRequest): c_2<LifeMccTypeResult> =
        repository.searchMccTypes(request)

    /**
     * The id is wrapped as given, null included. No check happens before the request is built.
     */
    override fun addFavorite(id: String?): c_2<BaseResult> = repository.addFavorite(LifeOperateRequest(id))

    override fun fetchMccDetails(mccType: String?, mccMain: String?): c_2<LifeMccDetailListResult> =
        repository.fetchMccDetails(LifeMccTypeRequest(mccType, mccMain))

    override fun fetchMccTypes(): c_2<LifeMccTypeResult> = repository.fetchMccTypes()

    override fun removeFavorite(id: String?): c_2<BaseResult> = repository.removeFavorite(LifeOperateRequest(id))

}
