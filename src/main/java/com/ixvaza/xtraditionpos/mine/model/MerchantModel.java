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

import rx.c_2;

/**
 * Merchant onboarding calls for the mine module; every method returns a c_2 of its result type.
 * The methods taking a List<File> send files along with the request bean, and authFace sends a
 * single File. Compared with MerchantRepository, this interface adds submitWithType and
 * submitMerchantPhotos but has no authRealName or sendSmsCode, so callers at this layer cannot
 * reach those two.
 */
public interface MerchantModel {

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
     * 绑定结算卡
     */
    c_2<BindSettlementResult> bindSettlementCard(BindSettlementaCardRequest request, List<File> list);

    /**
     * 重新签名
     */
    c_2<BaseResult> doVerifyCodeSign(DoVerifyCodeSignRequest request);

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

    /**
     * 提交身份信息或者营业执照信息
     */
    c_2<BaseResult> submitWithType(String certFrontPhotos,int certInfoType);

    /**
     * 提交基本信息
     */
    c_2<BaseResult> submitMerchantPhotos(String certFrontPhotos,String certReversePhotos,String bankReversePhotos,String faceAuthPhotos,List<File> files);
    /* 绑定二次认证卡*/
    c_2<BaseResult> bindCreditCardAgain(AuthCardRequest request);
}
