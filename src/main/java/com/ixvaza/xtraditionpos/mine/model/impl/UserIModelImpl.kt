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

import rx.c_2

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
    override fun login(userType: String, userNum: String): c_2<LoginResult> {
        return repository.switchAccount(SwitchAccountRequest(userType, userNum))
    }


    override fun resetPassword(request: PassWordRequest): c_2<BaseResult> {
        return repository.resetPassword(request)
    }

    override fun getDetailedInfo(): c_2<CommonDetailedResult> {
        return repository.getDetailedInfo()
    }

    override fun getCardList(cardType: Int): c_2<CardListResult> {
        val getCardRequest = GetCardRequest(cardType)
        return repository.getCardList(getCardRequest)
    }

    override fun logout(): c_2<BaseResult> {
        return repository.logout()
    }

    override fun queryBusiness(): c_2<BusinessQueryResult> {
        return repository.queryBusiness()
    }

    /**
     * submitAccountInfo binds a business. The four arguments go into BindBusinessRequest in this
     * order.
     */
    override fun submitAccountInfo(name: String, idcard: String, num: String, type: Int): c_2<BaseResult> {
        var bindBusinessRequest = BindBusinessRequest(name, idcard, num, type)
        return repository.bindBusiness(bindBusinessRequest)
    }

    /**
     * deleteAccount calls repository.removeCard with the card number.
     */
    override fun deleteAccount(cardNo: String?): c_2<BaseResult> {
        return repository.removeCard(cardNo)
    }

    /**
     * setAccountStatus only sends an SMS code for the given phone and type.
     */
    override fun setAccountStatus(phone: String, type: Int): c_2<BaseResult> {
        var sendSmsRequest = SendSMSRequest()
        sendSmsRequest.phone = phone
        sendSmsRequest.type = type
        return repository.sendSmsCode(sendSmsRequest)
    }

    /**
     * removeCard calls repository.deleteAccount with the id.
     */
    override fun removeCard(id: String?): c_2<BaseResult> {
        return repository.deleteAccount(id)
    }

    /**
     * updateAccountInfo submits feedback built from content, idcard and phone. idcard may be null.
     */
    override fun updateAccountInfo(content: String, idcard: String?, phone: String): c_2<BaseResult> {
        val feedBacksRequest = FeedBacksRequest(content, idcard, phone)
        return repository.submitFeedback(feedBacksRequest)


    }

    override fun getSwitchAccounts(): c_2<SwitchAccountResult> {
        return repository.getSwitchAccounts()
    }

    override fun changePassword(request: PassWordRequest): c_2<BaseResult> {
        return repository.changePassword(request)
    }

    override fun getBusinessInfo(merno: String): c_2<BusinessInfoResult> {
        return repository.getBusinessInfo(merno)
    }

    /**
     * bindAccount registers through repository.register, with phone, password and code set on a
     * new RegisterRequest.
     */
    override fun bindAccount(phone: String, pwd: String, code: String): c_2<BaseResult> {
        var registerRequest = RegisterRequest()
        registerRequest.phone = phone
        registerRequest.pwd = pwd
        registerRequest.code = code
        return repository.register(registerRequest)
    }

    override fun bindSettlementCard(bean: BindSettlementaCardRequestNew, files: List<File>): c_2<BaseResult> {
        return repository.bindSettlementCard(bean, files)
    }

    override fun getBoundCards(): c_2<CardListResult> {
        return repository.getBoundCards()
    }

    override fun getLoginInfo(): c_2<LoginResult> {
        return repository.getLoginInfo()
    }

}
