package com.ixvaza.xtraditionpos.mine.model.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult
import com.ixvaza.xtraditionpos.mine.model.AccountModel
import com.ixvaza.xtraditionpos.mine.presenter.BindSettlementaCardRequestNew
import com.ixvaza.xtraditionpos.mine.repository.AccountRepository
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BindBusinessRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.FeedBacksRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.GetCardRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.PassWordRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.RegisterRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SendSMSRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SwitchAccountRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BusinessInfoResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.BusinessQueryResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.CardListResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.CommonDetailedResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SwitchAccountResult
import com.ixvaza.xtraditionpos.mine.repository.remote.AccountRemoteRepository

import java.io.File

import rx.Observable

/**
 * ViewModel that passes AccountModel calls to one AccountRemoteRepository without caching or
 * mapping the results.
 */
class UserIModelImpl(application: Application) : AndroidViewModel(application), AccountModel {

    private val repository: AccountRepository = AccountRemoteRepository()

    /**
     * Despite its name, login switches account. userType and userNum are wrapped in a
     * SwitchAccountRequest and the LoginResult for that account is returned.
     */
    override fun login(userType: String, userNum: String): Observable<LoginResult> {
        return repository.switchAccount(SwitchAccountRequest(userType, userNum))
    }


    override fun resetPassword(request: PassWordRequest): Observable<BaseResult> {
        return repository.resetPassword(request)
    }

    override fun getDetailedInfo(): Observable<CommonDetailedResult> {
        return repository.getDetailedInfo()
    }

    override fun getCardList(cardType: Int): Observable<CardListResult> {
        val getCardRequest = GetCardRequest(cardType)
        return repository.getCardList(getCardRequest)
    }

    override fun logout(): Observable<BaseResult> {
        return repository.logout()
    }

    override fun queryBusiness(): Observable<BusinessQueryResult> {
        return repository.queryBusiness()
    }

    /**
     * submitAccountInfo binds a business. The four arguments go into BindBusinessRequest in this
     * order.
     */
    override fun submitAccountInfo(name: String, idcard: String, num: String, type: Int): Observable<BaseResult> {
        var bindBusinessRequest = BindBusinessRequest(name, idcard, num, type)
        return repository.bindBusiness(bindBusinessRequest)
    }

    /**
     * deleteAccount calls repository.removeCard with the card number.
     */
    override fun deleteAccount(cardNo: String?): Observable<BaseResult> {
        return repository.removeCard(cardNo)
    }

    /**
     * setAccountStatus only sends an SMS code for the given phone and type.
     */
    override fun setAccountStatus(phone: String, type: Int): Observable<BaseResult> {
        var sendSmsRequest = SendSMSRequest()
        sendSmsRequest.phone = phone
        sendSmsRequest.type = type
        return repository.sendSmsCode(sendSmsRequest)
    }

    /**
     * removeCard calls repository.deleteAccount with the id.
     */
    override fun removeCard(id: String?): Observable<BaseResult> {
        return repository.deleteAccount(id)
    }

    /**
     * updateAccountInfo submits feedback built from content, idcard and phone. idcard may be null.
     */
    override fun updateAccountInfo(content: String, idcard: String?, phone: String): Observable<BaseResult> {
        val feedBacksRequest = FeedBacksRequest(content, idcard, phone)
        return repository.submitFeedback(feedBacksRequest)


    }

    override fun getSwitchAccounts(): Observable<SwitchAccountResult> {
        return repository.getSwitchAccounts()
    }

    override fun changePassword(request: PassWordRequest): Observable<BaseResult> {
        return repository.changePassword(request)
    }

    override fun getBusinessInfo(merno: String): Observable<BusinessInfoResult> {
        return repository.getBusinessInfo(merno)
    }

    /**
     * bindAccount registers through repository.register, with phone, password and code set on a
     * new RegisterRequest.
     */
    override fun bindAccount(phone: String, pwd: String, code: String): Observable<BaseResult> {
        var registerRequest = RegisterRequest()
        registerRequest.phone = phone
        registerRequest.pwd = pwd
        registerRequest.code = code
        return repository.register(registerRequest)
    }

    override fun bindSettlementCard(bean: BindSettlementaCardRequestNew, files: List<File>): Observable<BaseResult> {
        return repository.bindSettlementCard(bean, files)
    }

    override fun getBoundCards(): Observable<CardListResult> {
        return repository.getBoundCards()
    }

    override fun getLoginInfo(): Observable<LoginResult> {
        return repository.getLoginInfo()
    }

}
