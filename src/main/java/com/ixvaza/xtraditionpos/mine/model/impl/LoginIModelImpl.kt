/*
 * An AndroidViewModel implementing LoginModel. Its single call, login, hands the LoginRequest to a
 * LoginRemoteRepository and returns that repository's Observable of LoginResult.
 */
package com.ixvaza.xtraditionpos.mine.model.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

import com.ixvaza.xtraditionpos.mine.model.LoginModel
import com.ixvaza.xtraditionpos.mine.repository.LoginRepository
import com.ixvaza.xtraditionpos.mine.repository.bean.request.LoginRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import com.ixvaza.xtraditionpos.mine.repository.remote.LoginRemoteRepository

import rx.Observable

class LoginIModelImpl(application: Application) : AndroidViewModel(application) , LoginModel {
    override fun login(loginRequest: LoginRequest): Observable<LoginResult> {
        return repository.login(loginRequest)
    }

    /**
     * This property is declared after login but initialized during construction, so it is already
     * set before login can run.
     */
    private val repository: LoginRepository = LoginRemoteRepository()


}
