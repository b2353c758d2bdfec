package com.ixvaza.xtraditionpos.main.repository;

import com.ixvaza.xtraditionpos.main.repository.bean.request.MessagesRequest;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerDataResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.MessagesResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;

import rx.c_2;

public interface MainRepository {

    c_2<UpdateInfoResponse> getUpdateInfo();

    /**
     * Takes a MessagesRequest plus a separate int type, rather than the two ints that
     * MainModel.getMessages takes.
     */
    c_2<MessagesResult> getMessages(MessagesRequest request, int type);

    c_2<BannerResult> getBanner();

    c_2<BannerDataResult> getBannerData();

    c_2<LoginResult> getLogin();

}
