/*
 * Declares a one-method listener that receives a CommonDetailedResult through onDetailed.
 */
package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.response.CommonDetailedResult;

public interface DetailedCallback {
    void onDetailed(CommonDetailedResult result);
}
