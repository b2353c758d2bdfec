/*
 * Declares a single-method listener that hands an implementer a BasicsInfoResponse through
 * onBasicsInfo.
 */
package com.ixvaza.xtraditionpos.main.view;

import com.ixvaza.xtraditionpos.main.repository.bean.response.BasicsInfoResponse;

public interface BasicsInfoCallback {
    void onBasicsInfo(BasicsInfoResponse infoResponse);
}
