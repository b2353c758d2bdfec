/*
 * Declares a listener that receives a LoginResult through onLogin and a list of UserNav entries
 * through onUserNavs.
 */
package com.ixvaza.xtraditionpos.mine.view;

import com.ixvaza.xtraditionpos.mine.repository.bean.UserNav;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;

import java.util.List;

public interface UserNavCallback {

    void onLogin(LoginResult loginResult);

    void onUserNavs(List<UserNav> userNavs);
}
