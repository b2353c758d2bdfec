/*
 * Single login call: sends a LoginRequest and returns an Observable emitting the LoginResult.
 */
package com.ixvaza.xtraditionpos.mine.model;

import com.ixvaza.xtraditionpos.mine.repository.bean.request.LoginRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;

import rx.Observable;

public interface LoginModel {

    Observable<LoginResult> login(LoginRequest body);

}
