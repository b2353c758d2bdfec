package com.ixvaza.xtraditionpos.mine.model;

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.mine.presenter.BindSettlementaCardRequestNew;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.PassWordRequest;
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
 * Account calls for the mine module. getCardList takes a plain int cardType, while
 * AccountRepository takes a GetCardRequest.
 */
public interface AccountModel {
    /**
     * Returns the same LoginResult type as switchAccount.
     */
    Observable<LoginResult> getLoginInfo();

    /**
     * 查询绑定银行卡列表
     */
    Observable<CardListResult> getCardList(int cardType);

    /**
     * 绑定结算卡
     */
    Observable<BaseResult> bindSettlementCard(BindSettlementaCardRequestNew request, List<File> files);

    /**
     * 修改密码
     */
    Observable<BaseResult> changePassword(PassWordRequest request);

    /**
     * 获取业务信息
     */
    Observable<BusinessInfoResult> getBusinessInfo(String merno);

    /**
     * 获取手机验证码
     */
    Observable<BaseResult> sendSmsCode(String phone, int type);

    /**
     * 切换商户
     */
    Observable<LoginResult> switchAccount(String userType, String userNum);

    /**
     * 注册
     */
    Observable<BaseResult> register(String phone, String pwd, String code);

    /**
     * 关联商户
     */
    Observable<BaseResult> bindBusiness(String name, String idcard, String num, int type);

    /**
     * 查询业务信息
     */
    Observable<BusinessQueryResult> queryBusiness();

    /**
     * 重置密码
     */
    Observable<BaseResult> resetPassword(PassWordRequest request);

    /**
     * 解绑银行卡
     */
    Observable<BaseResult> removeCard(String cardId);

    /**
     * 提交反馈意见
     */
    Observable<BaseResult> submitFeedback(String content, String email, String phone);

    /**
     * 退出登录
     */
    Observable<BaseResult> logout();

    /**
     * 设为默认卡
     */
    Observable<BaseResult> setDefaultCard(String cardId);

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
