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

import rx.c_2

/**
 * ViewModel that passes each MerchantModel call to one MineRemoteRepository. It never caches,
 * retries or maps results, so callers get the repository's observable, errors included, as
 * returned.
 */
class AuthIModelImpl(application: Application) : AndroidViewModel(application), MerchantModel {

    /**
     * Each ViewModel instance builds its own repository.
     */
    private val repository: MerchantRepository = MineRemoteRepository()

    /**
     * query fetches the bank area list and takes no filter.
     */
    override fun query(): c_2<BankAreaListResult> {
        return repository.getBankAreaList()
    }

    /**
     * paymenterBinding binds an Alipay merchant with the request as given.
     */
    override fun paymenterBinding(request: AlipayMerchantRequest): c_2<BaseResult> {
        return repository.bindAlipayMerchant(request)
    }

    /**
     * bankCard returns branch lists for the given area, not card data.
     */
    override fun bankCard(request: AreaBranchRequest): c_2<BankInfoListResult> {
        return repository.getBankBranchList(request)
    }

    override fun bankHead(request: AreaRequest): c_2<BankHeadListResult> {
        return repository.getBankHeadList(request)
    }

    override fun authCreditCard(request: AuthCardRequest): c_2<BindCreditCardResult> {
        return repository.bindCreditCard(request)
    }

    override fun authCreditCardAgain(bean: AuthCardRequest): c_2<BaseResult> {
        return repository.bindCreditCardAgain(bean)
    }

    override fun authSettlementCard(request: BindSettlementaCardRequest, files: List<File>): c_2<BindSettlementResult> {
        return repository.bindSettlementCard(request, files)
    }

    override fun authSign(request: DoVerifyCodeSignRequest): c_2<BaseResult> {
        return repository.doVerifyCodeSign(request)
    }

    override fun submitBusinessInfo(request: SmallMicroMerOneBean, files: MutableList<File>): c_2<SmallMicroMerOneResult> {
        return repository.submitSmallMicroMerchant(request, files)
    }

    override fun wxpayInfo(request: WechatMerchantRequest): c_2<BaseResult> {
        return repository.bindWechatMerchant(request)
    }

    override fun authFace(file: File): c_2<AuthFaceResult> {
        return repository.authFace(file)
    }

    override fun queryCardBin(screenNum: String): c_2<CardBinResult> {
        return repository.queryCardBin(screenNum)
    }

    /**
     * submitWithType only sends an SMS code. Phone and type are copied into a new SendSMSRequest
     * unchanged.
     */
    override fun submitWithType(phone: String, type: Int): c_2<BaseResult> {
        val sendSMSRequest = SendSMSRequest().apply {
            this.phone = phone
            this.type = type
        }
        return repository.sendSmsCode(sendSMSRequest)

    }

    /**
     * Name, ID card, phone and code may each be null and are not checked here. Any validation
     * happens in AuthRealRequest or the repository.
     */
    override fun submitMerchantPhotos(name: String?, idCard: String?, phone: String?, code: String?, files: List<File>): c_2<BaseResult> {
        val authRealRequest = AuthRealRequest(name, idCard, phone, code)
        return repository.authRealName(authRealRequest, files)
    }


}
