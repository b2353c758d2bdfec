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
 * Account calls for the mine module. getCardList takes a plain int accountId, while
 * AccountRepository takes a GetCardRequest. setAccountStatus, bindAccount, submitAccountInfo,
 * updateAccountInfo and login(phone, password) have no counterpart in AccountRepository.
 * bindBusiness, submitFeedback, register, sendSmsCode and switchAccount exist only there.
 */
public interface AccountModel {
    /**
     * Returns the same LoginResult type as login(phone, password).
     */
    Observable<LoginResult> getLoginInfo();

    /**
     * 查询绑定银行卡列表
     */
    Observable<CardListResult> getCardList(int accountId);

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
    Observable<BusinessInfoResult> getBusinessInfo(String businessType);

    /**
     * 设置账户状态
     */
    Observable<BaseResult> setAccountStatus(String accountId, int accountStatus);

    /**
     * 用户登录
     */
    Observable<LoginResult> login(String phone, String password);

    /**
     * 绑定子账号
     */
    Observable<BaseResult> bindAccount(String accountId, String phone, String via);

    /**
     * 提交账户资料
     */
    Observable<BaseResult> submitAccountInfo(String fileType, String filePath, String operateType, int accountId);

    /**
     * 查询业务信息
     */
    Observable<BusinessQueryResult> queryBusiness();

    /**
     * 重置密码
     */
    Observable<BaseResult> resetPassword(PassWordRequest request);

    /**
     * 删除子账号
     */
    Observable<BaseResult> deleteAccount(String accountId);

    /**
     * 更新资料
     */
    Observable<BaseResult> updateAccountInfo(String remark, String name, String phone);

    /**
     * 退出登录
     */
    Observable<BaseResult> logout();

    /**
     * 解绑银行卡
     */
    Observable<BaseResult> removeCard(String accountId);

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
