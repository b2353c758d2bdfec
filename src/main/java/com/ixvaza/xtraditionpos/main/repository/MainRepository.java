/*
 * Data-layer contract for update info, paged messages, banners, banner notices and login, each
 * returned as an rx.Observable of its response bean.
 */
package com.ixvaza.xtraditionpos.main.repository;

import com.ixvaza.xtraditionpos.main.repository.bean.request.MessagesRequest;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerDataResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.MessagesResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;

import rx.Observable;

public interface MainRepository {

    Observable<UpdateInfoResponse> getUpdateInfo();

    /**
     * Paging arrives inside a MessagesRequest object, while type is passed alongside it as a
     * separate int rather than inside the request.
     */
    Observable<MessagesResult> getMessages(MessagesRequest request, int type);

    Observable<BannerResult> getBanner();

    Observable<BannerDataResult> getBannerData();

    Observable<LoginResult> getLogin();

}
