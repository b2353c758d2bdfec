package com.ixvaza.xtraditionpos.main.repository.remote

import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.main.repository.MainRepository
import com.ixvaza.xtraditionpos.main.repository.bean.request.MessagesRequest
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerDataResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.MessagesResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import rx.c_2

/**
 * Every method posts to a fixed path and parses the reply into the named result class.
 */
class HomeRepositoryImpl : MainRepository {
    /**
     * The path fetches user details. MainActivity.onLogin reads upPwd from this result.
     */
    override fun getLogin(): c_2<LoginResult> {
        return RepositoryUtils.post("/userLogin/getUserDetails.do", LoginResult::class.java)
    }

    override fun getBannerData(): c_2<BannerDataResult> {
        return RepositoryUtils.post("/basics/getNoticeInfo.do", BannerDataResult::class.java)
    }

    override fun getUpdateInfo(): c_2<UpdateInfoResponse> {
        return RepositoryUtils.post("/forceReplace/getForceReplace.do", UpdateInfoResponse::class.java)
    }

    /**
     * The request object is the only body sent.
     */
    override fun getMessages(request: MessagesRequest, pageNo: Int): c_2<MessagesResult> {
        return RepositoryUtils.post("/messageInfo/getDataList.do", request, MessagesResult::class.java)
    }

    override fun getBanner(): c_2<BannerResult> {
        return RepositoryUtils.post("/basics/getBannerImg.do", BannerResult::class.java)
    }
}
