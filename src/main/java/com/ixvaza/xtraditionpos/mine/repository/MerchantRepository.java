package com.ixvaza.xtraditionpos.mine.repository;

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindCreditCardResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AlipayMerchantRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaBranchRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AuthCardRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AuthRealRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BindSettlementaCardRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.DoVerifyCodeSignRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SendSMSRequest;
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

import rx.c_2;

/**
 * Merchant onboarding calls at the repository layer. It adds authRealName and sendSmsCode, which
 * MerchantModel does not have, and has no submitWithType or submitMerchantPhotos. authRealName,
 * bindSettlementCard and submitSmallMicroMerchant send a List<File> with their request bean, and
 * authFace sends one File. sendSmsCode takes the same SendSMSRequest type as
 * AccountRepository.sendSmsCode, but its comment ties it to re-signing.
 */
public interface MerchantRepository {


    /**
     * 行政地区列表
     */
    c_2<BankAreaListResult> getBankAreaList();

    /**
     * 绑定支付宝余额商户
     */
    c_2<BaseResult> bindAlipayMerchant(AlipayMerchantRequest request);

    /**
     * 地区开户银行列表
     */
    c_2<BankInfoListResult> getBankBranchList(AreaBranchRequest request);

    /**
     * 地区银行总行列表
     */
    c_2<BankHeadListResult> getBankHeadList(AreaRequest request);

    /**
     * 绑定借记卡
     */
    c_2<BindCreditCardResult> bindCreditCard(AuthCardRequest request);

    /**
     * 商户实名认证
     */
    c_2<BaseResult> authRealName(AuthRealRequest request, List<File> list);

    /**
     * 绑定结算卡
     */
    c_2<BindSettlementResult> bindSettlementCard(BindSettlementaCardRequest request, List<File> list);

    /**
     * 重新签名
     */
    c_2<BaseResult> doVerifyCodeSign(DoVerifyCodeSignRequest request);
    /**
     *重新签名 发送短信
     */
    c_2<BaseResult> sendSmsCode(SendSMSRequest request);

    /**
     * 小微商户
     */
    c_2<SmallMicroMerOneResult> submitSmallMicroMerchant(SmallMicroMerOneBean request,List<File> files);


    /**
     * 绑定微信商户
     */
    c_2<BaseResult> bindWechatMerchant(WechatMerchantRequest request);

    /**
     * 人脸识别
     */
    c_2<AuthFaceResult> authFace(File file);

    /**
     * 查询卡信息
     */
    c_2<CardBinResult> queryCardBin(String cardNum);

    /*
    二次认证提交卡信息
    * */
    c_2<BaseResult> bindCreditCardAgain(AuthCardRequest request);

}
