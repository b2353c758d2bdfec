package com.ixvaza.xtraditionpos.life.model;

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.life.repository.bean.request.LifeMccRequest;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeListResult;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccDetailListResult;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMccTypeResult;
import com.ixvaza.xtraditionpos.life.repository.bean.response.LifeMenuResult;

import rx.c_2;

/**
 * Takes raw parameters, while LifeRepository takes request beans for the same operations.
 */
public interface LifeDataSource {
    c_2<LifeMenuResult> fetchMenus();

    /**
     * pageNo is a primitive here, so a page is always given; area and areas are separate values.
     */
    c_2<LifeListResult> fetchList(int pageNo, String area, String areas, String fineClass);

    c_2<LifeMccTypeResult> searchMccTypes(LifeMccRequest request);

    c_2<BaseResult> addFavorite(String bid);

    c_2<LifeMccDetailListResult> fetchMccDetails(String mccNum, String fineClass);

    c_2<LifeMccTypeResult> fetchMccTypes();

    c_2<BaseResult> removeFavorite(String bid);
}
