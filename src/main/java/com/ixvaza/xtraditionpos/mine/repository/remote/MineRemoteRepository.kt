/*
 * Maps each MerchantRepository operation onto a server path through RepositoryUtils. The bank area
 * list uses postEmpty, and calls with a request bean use postObject. Requests that carry images
 * use uploadWithFiles, and the face check sends a single file through uploadFile. The class holds
 * no state, so each method only picks a path, a body and a reply type.
 */
package com.ixvaza.xtraditionpos.mine.repository.remote

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult
import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindCreditCardResult
import com.ixvaza.xtraditionpos.mine.repository.MerchantRepository
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AlipayMerchantRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaBranchRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AuthCardRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AuthRealRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BindSettlementaCardRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.CardBinRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.DoVerifyCodeSignRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SendSMSRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SmallMicroMerOneBean
import com.ixvaza.xtraditionpos.mine.repository.bean.request.WechatMerchantRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.response.AuthFaceResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankAreaListResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankHeadListResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BankInfoListResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BindSettlementResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.CardBinResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SmallMicroMerOneResult
import rx.Observable
import java.io.File

class MineRemoteRepository : MerchantRepository {

    override fun getBankAreaList(): Observable<BankAreaListResult> {
        // Needs no input, unlike the head and branch bank lists, which both take request beans.
        return RepositoryUtils.postEmpty("/basics/getBankAreaList.do", BankAreaListResult::class.java)
    }

    override fun bindAlipayMerchant(request: AlipayMerchantRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/merchantInfo/addAlipayMerchant.do", request, BaseResult::class.java)
    }

    override fun getBankBranchList(request: AreaBranchRequest): Observable<BankInfoListResult> {
        // The AreaBranchRequest is posted as the body, and the reply is decoded as
        // BankInfoListResult.
        return RepositoryUtils.postObject("/basics/getBankInfoList.do", request, BankInfoListResult::class.java)
    }

    override fun getBankHeadList(request: AreaRequest): Observable<BankHeadListResult> {
        return RepositoryUtils.postObject("/basics/getBankHeadList.do", request, BankHeadListResult::class.java)
    }

    override fun bindCreditCard(authCard: AuthCardRequest): Observable<BindCreditCardResult> {
        // Sends an AuthCardRequest to the card bag path and decodes a BindCreditCardResult rather
        // than a bare status.
        return RepositoryUtils.postObject("/cardBag/addCardBagInfo.do", authCard, BindCreditCardResult::class.java)
    }

    override fun bindCreditCardAgain(authCard: AuthCardRequest): Observable<BaseResult> {
        // Sends the same AuthCardRequest type as bindCreditCard but to the addStripeCard.do path,
        // and the reply is only a BaseResult.
        return RepositoryUtils.postObject("/cardBag/addStripeCard.do", authCard, BaseResult::class.java)
    }

    override fun authRealName(request: AuthRealRequest, files: List<File>): Observable<BaseResult> {
        // The request bean and the files go up in one upload, and only a status comes back.
        return RepositoryUtils.uploadWithFiles("/userLogin/updateMerchantCa.do", request, files, BaseResult::class.java)
    }

    override fun bindSettlementCard(request: BindSettlementaCardRequest, files: List<File>): Observable<BindSettlementResult> {
        // Differs from AccountRemoteRepository.bindSettlementCard in its request type, its path
        // under merchantInfo and its BindSettlementResult reply.
        return RepositoryUtils.uploadWithFiles("/merchantInfo/addMerchantInfo.do", request, files, BindSettlementResult::class.java)
    }

    override fun doVerifyCodeSign(request: DoVerifyCodeSignRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/merchantInfo/doVerifyCodeSign.do", request, BaseResult::class.java)
    }

    override fun sendSmsCode(request: SendSMSRequest): Observable<BaseResult> {
        // Uses the same path and request type as AccountRemoteRepository.sendSmsCode.
        return RepositoryUtils.postObject("/basics/getSmsCode.do", request, BaseResult::class.java)
    }

    override fun submitSmallMicroMerchant(request: SmallMicroMerOneBean, files: List<File>): Observable<SmallMicroMerOneResult> {
        // Uploads the bean together with its files and decodes a SmallMicroMerOneResult.
        return RepositoryUtils.uploadWithFiles("/merchantInfo/addSmallMicroMerOne.do", request, files, SmallMicroMerOneResult::class.java)
    }

    override fun bindWechatMerchant(request: WechatMerchantRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/merchantInfo/addWechatMerchant.do", request, BaseResult::class.java)
    }

    override fun authFace(file: File): Observable<AuthFaceResult> {
        // Uploads one file with no request bean and decodes the reply as AuthFaceResult.
        return RepositoryUtils.uploadFile("/ocr/updateLDLive.do", file, AuthFaceResult::class.java)
    }

    /**
     * 查询银行卡信息
     */
    override fun queryCardBin(screenNum: String): Observable<CardBinResult> {
        // The raw screenNum string is wrapped in a CardBinRequest so that it can be posted as the
        // body.
        return RepositoryUtils.postObject("/cardBag/getCardBinInfo.do", CardBinRequest(screenNum), CardBinResult::class.java)
    }

}
