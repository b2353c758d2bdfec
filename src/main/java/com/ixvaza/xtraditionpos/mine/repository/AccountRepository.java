package com.ixvaza.xtraditionpos.mine.repository;

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.mine.presenter.BindSettlementaCardRequestNew;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BindBusinessRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.FeedBacksRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.GetCardRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.PassWordRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.RegisterRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SendSMSRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SwitchAccountRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BusinessInfoResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BusinessQueryResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.CardListResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.CommonDetailedResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SwitchAccountResult;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Account calls at the repository layer. getCardList takes a GetCardRequest here, while
 * AccountModel takes an int cardType. switchAccount returns a LoginResult, as
 * getLoginInfo does. bindSettlementCard takes BindSettlementaCardRequestNew from the presenter
 * package, not a bean from the request package.
 */
public interface AccountRepository {
    /**
     * 获取用户基本信息，余额等信息
     */
    Observable<LoginResult> getLoginInfo();

    /**
     * 查询绑定银行卡列表
     */
    Observable<CardListResult> getCardList(GetCardRequest request);

    /**
     * 绑定结算卡
     */
    Observable<BaseResult> bindSettlementCard(BindSettlementaCardRequestNew request, List<File> list);

    /**
     * 绑定业务
     */
    Observable<BaseResult> bindBusiness(BindBusinessRequest request);

    /**
     * 修改密码
     */
    Observable<BaseResult> changePassword(PassWordRequest request);

    /**
     * 提交反馈意见
     */
    Observable<BaseResult> submitFeedback(FeedBacksRequest request);

    /**
     * 注册
     */
    Observable<BaseResult> register(RegisterRequest request);

    /**
     * 用户注册短信校验
     */
    Observable<BaseResult> sendSmsCode(SendSMSRequest request);

    /**
     * 重置密码
     */
    Observable<BaseResult> resetPassword(PassWordRequest request);

    /**
     * 查询业务信息
     */
    Observable<BusinessQueryResult> queryBusiness();

    /**
     * 获取业务信息
     */
    Observable<BusinessInfoResult> getBusinessInfo(String merno);

    /**
     * 切换商户
     */
    Observable<LoginResult> switchAccount(SwitchAccountRequest request);

    /**
     * 设为默认卡
     */
    Observable<BaseResult> setDefaultCard(String cardId);

    /**
     * 解绑银行卡
     */
    Observable<BaseResult> removeCard(String cardId);

    /**
     * 退出登录
     */
    Observable<BaseResult> logout();

    /**
     * 切换账号页面获取商户列表
     */
    Observable<SwitchAccountResult> getSwitchAccounts();

    /**
     * 获取绑卡列表
     */
    Observable<CardListResult> getBoundCards();

    /**
     * 获取个人资料
     */
    Observable<CommonDetailedResult> getDetailedInfo();


}
