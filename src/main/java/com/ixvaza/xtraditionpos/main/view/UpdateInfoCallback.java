/*
 * Declares a one-method listener that receives an UpdateInfoResponse through onUpdateInfo.
 */
package com.ixvaza.xtraditionpos.main.view;

import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse;

/**
 * 更新
 */
public interface UpdateInfoCallback {

    void onUpdateInfo(UpdateInfoResponse updateInfoResponse);

}
