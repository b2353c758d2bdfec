/*
 * Declares RxJava 1 Observables for the life operations, taking plain field values where
 * LifeRepository takes request objects: fetchList gets the fields of LifeListRequest,
 * fetchMccDetails those of LifeMccTypeRequest, and the favourite calls the bid of
 * LifeOperateRequest.
 */
package com.ixvaza.xtraditionpos.life.model;

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccRequest;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeListResult;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccDetailListResult;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccTypeResult;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMenuResult;

import rx.Observable;

public interface LifeDataSource {
    Observable<LifeMenuResult> fetchMenus();

    /**
     * pageNum is a primitive here, so a page is always given; area and areas are separate values.
     */
    Observable<LifeListResult> fetchList(int pageNum, String fineClass, String area, String areas);

    Observable<LifeMccTypeResult> searchMccTypes(LifeMccRequest request);

    Observable<BaseResult> addFavorite(String bid);

    Observable<LifeMccDetailListResult> fetchMccDetails(String belongNum, String mccName);

    /**
     * Returns the same result type as searchMccTypes but takes no filter.
     */
    Observable<LifeMccTypeResult> fetchMccTypes();

    Observable<BaseResult> removeFavorite(String bid);
}
