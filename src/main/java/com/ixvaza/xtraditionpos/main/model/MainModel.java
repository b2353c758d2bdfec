package com.ixvaza.xtraditionpos.main.model;

import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerDataResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BannerResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.MessagesResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.UpdateInfoResponse;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;

import rx.c_2;

public interface MainModel {

    rx.c_2<UpdateInfoResponse> getUpdateInfo();

    /**
     * Takes two int arguments, whereas MainRepository.getMessages takes a MessagesRequest plus an
     * int type.
     */
    rx.c_2<MessagesResult> getMessages(int i, int j);

    rx.c_2<BannerResult> getBanner();

    rx.c_2<BannerDataResult> getBannerData();

    rx.c_2<LoginResult> getLogin();

}
