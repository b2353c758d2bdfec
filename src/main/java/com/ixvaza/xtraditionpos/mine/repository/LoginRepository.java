/*
 * Repository-level login call: takes a LoginRequest and returns an Observable that emits a
 * LoginResult.
 */
package com.ixvaza.xtraditionpos.mine.repository;

import com.ixvaza.xtraditionpos.mine.repository.bean.request.LoginRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;

import rx.Observable;

public interface LoginRepository {

    Observable<LoginResult> login(LoginRequest requestBody);

}
