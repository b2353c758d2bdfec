/*
 * Acts as the home screen's data layer: a ViewModel that holds one HomeRepositoryImpl and passes
 * update-info, message, banner and login queries straight to it. Each method returns the
 * repository's Observable without subscribing, so nothing runs until the caller subscribes, and
 * threading and error handling stay with the caller. Only getMessages builds a request object
 * itself.
 */
package com.ixvaza.xtraditionpos.main.model.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.ixvaza.xtraditionpos.main.model.MainModel
import com.ixvaza.xtraditionpos.main.repository.MainRepository
import com.ixvaza.xtraditionpos.main.repository.bean.request.MessagesRequest
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerDataResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.MessagesResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse
import com.ixvaza.xtraditionpos.main.repository.remote.HomeRepositoryImpl
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import rx.Observable

class HomeIModelImpl(application: Application) : AndroidViewModel(application), MainModel {

    private val homeRepository: MainRepository = HomeRepositoryImpl()

    override fun getUpdateInfo(): Observable<UpdateInfoResponse> {
        return homeRepository.getUpdateInfo()
    }

    override fun getMessages(page: Int, type: Int): Observable<MessagesResult> {
        // The message type goes into the request body with the page.
        val messagesRequest = MessagesRequest(page, type)
        // The type is passed twice, inside MessagesRequest and again as a separate argument to the
        // repository, so the two must stay in step if either changes.
        return homeRepository.getMessages(messagesRequest, type)
    }

    override fun getBanner(): Observable<BannerResult> {
        return homeRepository.getBanner()
    }

    override fun getBannerData(): Observable<BannerDataResult> {
        return homeRepository.getBannerData()
    }

    override fun getLogin(): Observable<LoginResult> {
        return homeRepository.getLogin()
    }


}
