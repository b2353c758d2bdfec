/*
 * Declares the main-screen data calls, each returning an rx.Observable of its response bean. The
 * signatures match MainRepository except getMessages, which here takes a plain int page instead of
 * a MessagesRequest.
 */
package com.ixvaza.xtraditionpos.main.model;

import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerDataResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.MessagesResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;

import rx.Observable;

public interface MainModel {

    rx.Observable<UpdateInfoResponse> getUpdateInfo();

    rx.Observable<MessagesResult> getMessages(int page, int type);

    rx.Observable<BannerResult> getBanner();

    rx.Observable<BannerDataResult> getBannerData();

    rx.Observable<LoginResult> getLogin();

}
