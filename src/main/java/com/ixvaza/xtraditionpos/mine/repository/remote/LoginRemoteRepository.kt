/*
 * Sends the login request bean as the body of one RepositoryUtils.postObject call and decodes the
 * reply as a LoginResult, the same type that AccountRemoteRepository returns for user details and
 * account switches.
 */
package com.ixvaza.xtraditionpos.mine.repository.remote

import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.mine.repository.LoginRepository
import com.ixvaza.xtraditionpos.mine.repository.bean.request.LoginRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import rx.Observable

class LoginRemoteRepository : LoginRepository {

    override fun login(loginRequest: LoginRequest): Observable<LoginResult> {
        return RepositoryUtils.postObject("/userLogin/toLogin.do", loginRequest, LoginResult::class.java)
    }

}
