/*
 * Declares a one-method listener that receives a LoginResult through onLogin.
 */
package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;

public interface LoginCallback {
    void onLogin(LoginResult loginResult);
}
