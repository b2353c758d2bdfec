/*
 * Combines two deliveries in one listener, an UpdateInfoResponse through onUpdateInfo and a
 * LoginResult through onLogin, so one implementer handles both.
 */
package com.ixvaza.xtraditionpos.main.view;

import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;

/**
 * 登录、更新
 */
public interface UpdateLoginCallback {

    void onUpdateInfo(UpdateInfoResponse updateInfoResponse);

    void onLogin(LoginResult loginResult);

}
