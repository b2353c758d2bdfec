/*
 * An AndroidViewModel implementing AccountModel that sends account, card, password, feedback and
 * registration calls to a remote account repository. Calls that take a ready request or no
 * argument pass through unchanged. switchAccount, getCardList, bindBusiness, sendSmsCode,
 * submitFeedback and register first wrap their separate parameters in a new request object. Each
 * call returns the repository's Observable directly, and nothing is cached or kept between calls.
 */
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

class UserIModelImpl(application: Application) : AndroidViewModel(application), AccountModel {

    /**
     * Created once per view model and shared by every method below. It is typed as the
     * AccountRepository interface but fixed to the remote implementation.
     */
    private val repository: AccountRepository = AccountRemoteRepository()

    /**
     * userType and userNum are wrapped in a
     * SwitchAccountRequest and the LoginResult for that account is returned.
     */
    override fun switchAccount(userType: String, userNum: String): Observable<LoginResult> {
        // The arguments go in as userType then userNum. The result has the same LoginResult type
        // that getLoginInfo returns.
        return repository.switchAccount(SwitchAccountRequest(userType, userNum))
    }


    override fun resetPassword(request: PassWordRequest): Observable<BaseResult> {
        return repository.resetPassword(request)
    }

    override fun getDetailedInfo(): Observable<CommonDetailedResult> {
        return repository.getDetailedInfo()
    }

    /**
     * cardType is wrapped in a GetCardRequest. The result has the same CardListResult type as
     * getBoundCards, which takes no type at all.
     */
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
     * The four arguments go into BindBusinessRequest in this
     * order.
     */
    override fun bindBusiness(name: String, idcard: String, num: String, type: Int): Observable<BaseResult> {
        var bindBusinessRequest = BindBusinessRequest(name, idcard, num, type)
        return repository.bindBusiness(bindBusinessRequest)
    }

    /**
     * removeCard calls repository.removeCard with the card id.
     */
    override fun removeCard(cardId: String?): Observable<BaseResult> {
        // cardId may be null and goes through unchanged, with no check in this class.
        return repository.removeCard(cardId)
    }

    /**
     * sendSmsCode only sends an SMS code for the given phone and type.
     */
    override fun sendSmsCode(phone: String, type: Int): Observable<BaseResult> {
        // Builds the same request as AuthIModelImpl.sendSmsCode, but the two classes send it
        // through different repositories.
        var sendSmsRequest = SendSMSRequest()
        sendSmsRequest.phone = phone
        sendSmsRequest.type = type
        return repository.sendSmsCode(sendSmsRequest)
    }

    /**
     * setDefaultCard calls repository.setDefaultCard with the card id.
     */
    override fun setDefaultCard(cardId: String?): Observable<BaseResult> {
        return repository.setDefaultCard(cardId)
    }

    /**
     * submitFeedback submits feedback built from content, email and phone. email may be null.
     */
    override fun submitFeedback(content: String, email: String?, phone: String): Observable<BaseResult> {
        val feedBacksRequest = FeedBacksRequest(content, email, phone)
        return repository.submitFeedback(feedBacksRequest)


    }

    /**
     * Takes no argument and returns the accounts, whose defaultMer field SwitchAccountAdapter uses
     * to mark the default row.
     */
    override fun getSwitchAccounts(): Observable<SwitchAccountResult> {
        return repository.getSwitchAccounts()
    }

    override fun changePassword(request: PassWordRequest): Observable<BaseResult> {
        return repository.changePassword(request)
    }

    /**
     * merno is the only key for this lookup and gets no check here.
     */
    override fun getBusinessInfo(merno: String): Observable<BusinessInfoResult> {
        return repository.getBusinessInfo(merno)
    }

    /**
     * register goes through repository.register, with phone, password and code set on a
     * new RegisterRequest.
     */
    override fun register(phone: String, pwd: String, code: String): Observable<BaseResult> {
        var registerRequest = RegisterRequest()
        registerRequest.phone = phone
        registerRequest.pwd = pwd
        registerRequest.code = code
        return repository.register(registerRequest)
    }

    /**
     * The request type comes from the presenter package. This returns a plain BaseResult, while
     * AuthIModelImpl.bindSettlementCard returns a BindSettlementResult.
     */
    override fun bindSettlementCard(bean: BindSettlementaCardRequestNew, files: List<File>): Observable<BaseResult> {
        return repository.bindSettlementCard(bean, files)
    }

    override fun getBoundCards(): Observable<CardListResult> {
        return repository.getBoundCards()
    }

    /**
     * Takes no argument, so the repository decides which login's information comes back.
     */
    override fun getLoginInfo(): Observable<LoginResult> {
        return repository.getLoginInfo()
    }

}
