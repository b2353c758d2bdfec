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

import rx.c_2;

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
    c_2<LoginResult> getLoginInfo();

    /**
     * 查询绑定银行卡列表
     */
    c_2<CardListResult> getCardList(int accountId);

    /**
     * 绑定结算卡
     */
    c_2<BaseResult> bindSettlementCard(BindSettlementaCardRequestNew request, List<File> files);

    /**
     * 修改密码
     */
    c_2<BaseResult> changePassword(PassWordRequest request);

    /**
     * 获取业务信息
     */
    c_2<BusinessInfoResult> getBusinessInfo(String businessType);

    /**
     * 设置账户状态
     */
    c_2<BaseResult> setAccountStatus(String accountId, int accountStatus);

    /**
     * 用户登录
     */
    c_2<LoginResult> login(String phone, String password);

    /**
     * 绑定子账号
     */
    c_2<BaseResult> bindAccount(String accountId, String phone, String via);

    /**
     * 提交账户资料
     */
    c_2<BaseResult> submitAccountInfo(String fileType, String filePath, String operateType, int accountId);

    /**
     * 查询业务信息
     */
    c_2<BusinessQueryResult> queryBusiness();

    /**
     * 重置密码
     */
    c_2<BaseResult> resetPassword(PassWordRequest request);

    /**
     * 删除子账号
     */
    c_2<BaseResult> deleteAccount(String accountId);

    /**
     * 更新资料
     */
    c_2<BaseResult> updateAccountInfo(String remark, String name, String phone);

    /**
     * 退出登录
     */
    c_2<BaseResult> logout();

    /**
     * 解绑银行卡
     */
    c_2<BaseResult> removeCard(String accountId);

    /**
     * 切换账号页面获取商户列表
     */
    c_2<SwitchAccountResult> getSwitchAccounts();

    /**
     * 获取绑卡列表
     */
    c_2<CardListResult> getBoundCards();

    /**
     * 获取个人资料
     */
    c_2<CommonDetailedResult> getDetailedInfo();

}
