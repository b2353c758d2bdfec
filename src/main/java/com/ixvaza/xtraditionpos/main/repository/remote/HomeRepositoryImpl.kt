/*
 * Implements MainRepository as one-call wrappers around RepositoryUtils. Each method maps to a
 * fixed server path and to the result class its response is read into, and returns it as an RxJava
 * Observable. Methods with no arguments use postEmpty, while getMessages sends its request object
 * through postObject.
 */
package com.ixvaza.xtraditionpos.main.repository.remote

import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.main.repository.MainRepository
import com.ixvaza.xtraditionpos.main.repository.bean.request.MessagesRequest
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerDataResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.MessagesResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import rx.Observable

class HomeRepositoryImpl : MainRepository {
    override fun getLogin(): Observable<LoginResult> {
        return RepositoryUtils.postEmpty("/userLogin/getUserDetails.do", LoginResult::class.java)
    }

    override fun getBannerData(): Observable<BannerDataResult> {
        return RepositoryUtils.postEmpty("/basics/getNoticeInfo.do", BannerDataResult::class.java)
    }

    override fun getUpdateInfo(): Observable<UpdateInfoResponse> {
        // The UpdateInfoResponse read here carries the version, updatePath, force and remark
        // fields that MainActivity.onUpdateInfo acts on.
        return RepositoryUtils.postEmpty("/forceReplace/getForceReplace.do", UpdateInfoResponse::class.java)
    }

    override fun getMessages(request: MessagesRequest, type: Int): Observable<MessagesResult> {
        return RepositoryUtils.postObject("/messageInfo/getDataList.do", request, MessagesResult::class.java)
    }

    override fun getBanner(): Observable<BannerResult> {
        return RepositoryUtils.postEmpty("/basics/getBannerImg.do", BannerResult::class.java)
    }
}
