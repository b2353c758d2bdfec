package com.ixvaza.xtraditionpos.mine.model;

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindCreditCardResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AlipayMerchantRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaBranchRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AuthCardRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BindSettlementaCardRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.DoVerifyCodeSignRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SmallMicroMerOneBean;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.WechatMerchantRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.AuthFaceResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankAreaListResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankHeadListResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankInfoListResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BindSettlementResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.CardBinResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SmallMicroMerOneResult;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Merchant onboarding calls for the mine module; every method returns an Observable of its result type.
 * The methods taking a List<File> send files along with the request bean, and authFace sends a
 * single File. sendSmsCode and authRealName here take plain values where MerchantRepository
 * takes request beans.
 */
public interface MerchantModel {

    /**
     * 行政地区列表
     */
    Observable<BankAreaListResult> getBankAreaList();

    /**
     * 绑定支付宝余额商户
     */
    Observable<BaseResult> bindAlipayMerchant(AlipayMerchantRequest request);

    /**
     * 地区开户银行列表
     */
    Observable<BankInfoListResult> getBankBranchList(AreaBranchRequest request);

    /**
     * 地区银行总行列表
     */
    Observable<BankHeadListResult> getBankHeadList(AreaRequest request);

    /**
     * 绑定借记卡
     */
    Observable<BindCreditCardResult> bindCreditCard(AuthCardRequest request);

    /**
     * 绑定结算卡
     */
    Observable<BindSettlementResult> bindSettlementCard(BindSettlementaCardRequest request, List<File> list);

    /**
     * 重新签名
     */
    Observable<BaseResult> doVerifyCodeSign(DoVerifyCodeSignRequest request);

    /**
     * 小微商户
     */
    Observable<SmallMicroMerOneResult> submitSmallMicroMerchant(SmallMicroMerOneBean request,List<File> files);

    /**
     * 绑定微信商户
     */
    Observable<BaseResult> bindWechatMerchant(WechatMerchantRequest request);

    /**
     * 人脸识别
     */
    Observable<AuthFaceResult> authFace(File file);

    /**
     * 查询卡信息
     */
    Observable<CardBinResult> queryCardBin(String cardNum);

    /**
     * 发送短信验证码
     */
    Observable<BaseResult> sendSmsCode(String phone,int type);

    /**
     * 商户实名认证
     */
    Observable<BaseResult> authRealName(String fullName,String idnumber,String startDate,String endDate,List<File> files);
    /* 绑定二次认证卡*/
    Observable<BaseResult> bindCreditCardAgain(AuthCardRequest request);
}
