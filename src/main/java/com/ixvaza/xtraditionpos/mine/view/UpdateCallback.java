/*
 * Declares a listener that receives an UpdateInfoResponse through onUpdateInfo, with a separate
 * no-argument onCancel.
 */
package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse;

/**
 * 更新
 */
public interface UpdateCallback {

    void onUpdateInfo(UpdateInfoResponse updateInfoResponse);

    void onCancel();
}
