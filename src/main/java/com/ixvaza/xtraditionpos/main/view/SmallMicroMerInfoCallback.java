/*
 * Declares a listener that receives a SmallMicroMerInfoBean through onSmallMicroMerInfo, with a
 * separate no-argument onEmpty method.
 */
package com.ixvaza.xtraditionpos.main.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.response.SmallMicroMerInfoBean;

public interface SmallMicroMerInfoCallback {
    void onSmallMicroMerInfo(SmallMicroMerInfoBean infoBean);

    void onEmpty();
}
