/*
 * An AndroidViewModel implementing MerchantModel that passes each merchant, bank-lookup and
 * card-verification call to a repository it creates itself. Most methods hand their arguments
 * straight through and return the repository's Observable unchanged. Only sendSmsCode and
 * authRealName first build a request object from separate parameters. The class keeps no state
 * besides the repository reference, so its methods can be called in any order. When and on which
 * thread the work runs is left to the returned Observable and to whoever subscribes.
 */
package com.ixvaza.xtraditionpos.mine.model.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult
import com.ixvaza.xtraditionpos.main.repository.bean.response.BindCreditCardResult
import com.ixvaza.xtraditionpos.mine.model.MerchantModel
import com.ixvaza.xtraditionpos.mine.repository.MerchantRepository
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AlipayMerchantRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaBranchRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AreaRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AuthCardRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.AuthRealRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BindSettlementaCardRequest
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
import com.ixvaza.xtraditionpos.mine.repository.remote.MineRemoteRepository

import java.io.File

import rx.Observable

class AuthIModelImpl(application: Application) : AndroidViewModel(application), MerchantModel {

    /**
     * One repository per view model instance, created at construction. It is typed as the
     * MerchantRepository interface but is always the remote implementation.
     */
    private val repository: MerchantRepository = MineRemoteRepository()

    /**
     * getBankAreaList fetches the bank area list and takes no filter.
     */
    override fun getBankAreaList(): Observable<BankAreaListResult> {
        return repository.getBankAreaList()
    }

    /**
     * bindAlipayMerchant binds an Alipay merchant with the request as given.
     */
    override fun bindAlipayMerchant(request: AlipayMerchantRequest): Observable<BaseResult> {
        return repository.bindAlipayMerchant(request)
    }

    /**
     * getBankBranchList returns branch lists for the given area, not card data.
     */
    override fun getBankBranchList(request: AreaBranchRequest): Observable<BankInfoListResult> {
        return repository.getBankBranchList(request)
    }

    /**
     * Head-bank lookups are keyed by an AreaRequest, while branch lookups use an
     * AreaBranchRequest.
     */
    override fun getBankHeadList(request: AreaRequest): Observable<BankHeadListResult> {
        return repository.getBankHeadList(request)
    }

    /**
     * Returns a BindCreditCardResult, while bindCreditCardAgain takes the same AuthCardRequest
     * type and returns only a BaseResult.
     */
    override fun bindCreditCard(request: AuthCardRequest): Observable<BindCreditCardResult> {
        return repository.bindCreditCard(request)
    }

    override fun bindCreditCardAgain(bean: AuthCardRequest): Observable<BaseResult> {
        return repository.bindCreditCardAgain(bean)
    }

    /**
     * The request and its file list go to the repository together in one call, returning a
     * BindSettlementResult.
     */
    override fun bindSettlementCard(request: BindSettlementaCardRequest, files: List<File>): Observable<BindSettlementResult> {
        return repository.bindSettlementCard(request, files)
    }

    override fun doVerifyCodeSign(request: DoVerifyCodeSignRequest): Observable<BaseResult> {
        return repository.doVerifyCodeSign(request)
    }

    /**
     * Unlike the other file-taking methods, this one takes a MutableList, which is passed on as
     * given.
     */
    override fun submitSmallMicroMerchant(request: SmallMicroMerOneBean, files: MutableList<File>): Observable<SmallMicroMerOneResult> {
        return repository.submitSmallMicroMerchant(request, files)
    }

    override fun bindWechatMerchant(request: WechatMerchantRequest): Observable<BaseResult> {
        return repository.bindWechatMerchant(request)
    }

    /**
     * Sends a single file and returns an AuthFaceResult.
     */
    override fun authFace(file: File): Observable<AuthFaceResult> {
        return repository.authFace(file)
    }

    /**
     * screenNum is the only input, and it gets no length or format check here before the lookup.
     */
    override fun queryCardBin(screenNum: String): Observable<CardBinResult> {
        return repository.queryCardBin(screenNum)
    }

    /**
     * sendSmsCode only sends an SMS code. Phone and type are copied into a new SendSMSRequest
     * unchanged.
     */
    override fun sendSmsCode(phone: String, type: Int): Observable<BaseResult> {
        // apply sets both fields on the new instance and returns that same instance.
        val sendSMSRequest = SendSMSRequest().apply {
            this.phone = phone
            this.type = type
        }
        return repository.sendSmsCode(sendSMSRequest)

    }

    /**
     * Name, ID number and the two dates may each be null and are not checked here. Any validation
     * happens in AuthRealRequest or the repository.
     */
    override fun authRealName(fullName: String?, idnumber: String?, startDate: String?, endDate: String?, files: List<File>): Observable<BaseResult> {
        // The constructor takes its arguments in the order fullName, idnumber, startDate, endDate,
        // so swapping the two dates here would swap them in the request.
        val authRealRequest = AuthRealRequest(fullName, idnumber, startDate, endDate)
        return repository.authRealName(authRealRequest, files)
    }


}
