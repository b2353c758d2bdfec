/*
 * Declares the same seven Observable operations as LifeDataSource, but each takes one request
 * object instead of loose parameters, except fetchMenus and fetchMccTypes, which take none.
 */
package com.ixvaza.xtraditionpos.life.repository;

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeListRequest;
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccRequest;
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccTypeRequest;
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeOperateRequest;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeListResult;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccDetailListResult;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccTypeResult;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMenuResult;

import rx.Observable;

public interface LifeRepository {
    Observable<LifeMenuResult> fetchMenus();

    /**
     * LifeListRequest.pageNo is an Integer that may be null, while LifeDataSource.fetchList takes
     * an int, so unboxing a null pageNo for that call throws NullPointerException.
     */
    Observable<LifeListResult> fetchList(LifeListRequest request);

    Observable<LifeMccTypeResult> searchMccTypes(LifeMccRequest request);

    Observable<LifeMccDetailListResult>fetchMccDetails(LifeMccTypeRequest request);

    /**
     * Adding and removing a favourite share LifeOperateRequest, so both carry only a bid.
     */
    Observable<BaseResult>addFavorite(LifeOperateRequest request);

    Observable<LifeMccTypeResult>fetchMccTypes();

    Observable<BaseResult>removeFavorite(LifeOperateRequest request);
}
