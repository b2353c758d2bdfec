/*
 * Declares a one-method listener that receives a BusinessInfoResult through onBusinessInfo.
 */
package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.response.BusinessInfoResult;

public interface BusinessInfoCallback {
    void onBusinessInfo(BusinessInfoResult businessInfoResult);
}
