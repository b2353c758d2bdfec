/*
 * Maps each AccountRepository operation onto a server path with one RepositoryUtils call. Calls
 * without input use postEmpty, calls with a request bean use postObject, and uploads that send a
 * bean plus a list of files use uploadWithFiles. The class argument of each call gives the type
 * the reply is decoded into. The class holds no state, so each method just returns the Observable
 * it builds.
 */
package com.ixvaza.xtraditionpos.mine.repository.remote

import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult
import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import com.ixvaza.xtraditionpos.mine.presenter.BindSettlementaCardRequestNew
import com.ixvaza.xtraditionpos.mine.repository.AccountRepository
import com.ixvaza.xtraditionpos.mine.repository.bean.CardIDBean
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BindBusinessRequest
import com.ixvaza.xtraditionpos.mine.repository.bean.request.BusinessInfoRequest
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
import rx.Observable
import java.io.File

/**
 * This is the remote implementation of AccountRepository. All account, card and merchant calls go
 * through RepositoryUtils.
 */
class AccountRemoteRepository : AccountRepository {

    /**
     * No request body is sent, and the reply uses the same LoginResult type that switchAccount
     * returns.
     */
    override fun getLoginInfo(): Observable<LoginResult> {
        return RepositoryUtils.postEmpty("/userLogin/getUserDetails.do", LoginResult::class.java)
    }

    override fun getDetailedInfo(): Observable<CommonDetailedResult> {
        return RepositoryUtils.postEmpty("/merchantRate/getMerchantRate.do", CommonDetailedResult::class.java)
    }

    override fun getBoundCards(): Observable<CardListResult> {
        return RepositoryUtils.postEmpty("/cardBag/getAccountList.do", CardListResult::class.java)
    }

    /**
     * The bare merchant number is wrapped in a BusinessInfoRequest so that it can be posted as a
     * body.
     */
    override fun getBusinessInfo(merno: String): Observable<BusinessInfoResult> {
        return RepositoryUtils.postObject("/merchantInfo/getMerchantInfo.do", BusinessInfoRequest(merno), BusinessInfoResult::class.java)
    }

    override fun queryBusiness(): Observable<BusinessQueryResult> {
        return RepositoryUtils.postEmpty("/merchantInfo/getMerchantList.do", BusinessQueryResult::class.java)
    }

    /**
     * The request bean and the files are sent together, and only a BaseResult status comes back.
     */
    override fun bindSettlementCard(request: BindSettlementaCardRequestNew, files: List<File>): Observable<BaseResult> {
        return RepositoryUtils.uploadWithFiles("/cardBag/addAccountInfo.do", request, files, BaseResult::class.java)
    }

    override fun bindBusiness(request: BindBusinessRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/merchantInfo/getMerBinDing.do", request, BaseResult::class.java)
    }

    override fun submitFeedback(request: FeedBacksRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/feedback/addFeedback.do", request, BaseResult::class.java)
    }

    override fun getCardList(request: GetCardRequest): Observable<CardListResult> {
        // Only type 1 selects the card bag list. Any other value, such as 0 or 2, falls through to
        // the getStripeCardList.do path.
        val path = if (request.type == 1) {
            "/cardBag/getCardBagList.do"
        } else {
            "/cardBag/getStripeCardList.do"
        }
        // The whole request, including its type field, is sent as the body to whichever path was
        // chosen.
        return RepositoryUtils.postObject(path, request, CardListResult::class.java)
    }

    /**
     * Uses the same PassWordRequest type as resetPassword, and only the path, updatePwd.do versus
     * updateForget.do, tells the two operations apart.
     */
    override fun changePassword(request: PassWordRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/userLogin/updatePwd.do", request, BaseResult::class.java)
    }

    override fun register(request: RegisterRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/userLogin/register.do", request, BaseResult::class.java)
    }

    /**
     * Posts to the same SMS path as MineRemoteRepository.sendSmsCode.
     */
    override fun sendSmsCode(request: SendSMSRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/basics/getSmsCode.do", request, BaseResult::class.java)
    }

    /**
     * Returns a LoginResult rather than a bare status, so the caller receives login details after
     * the switch.
     */
    override fun switchAccount(request: SwitchAccountRequest): Observable<LoginResult> {
        return RepositoryUtils.postObject("/userLogin/updateLogin.do", request, LoginResult::class.java)
    }

    override fun resetPassword(request: PassWordRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/userLogin/updateForget.do", request, BaseResult::class.java)
    }

    override fun setDefaultCard(cardId: String?): Observable<BaseResult> {
        // The nullable id is copied unchecked into a fresh CardIDBean, which then becomes the
        // body; removeCard builds the same bean.
        val card: CardIDBean = CardIDBean()
        card.id = cardId
        return RepositoryUtils.postObject("/cardBag/setDefaultById.do", card, BaseResult::class.java)
    }

    /**
     * Sends no body, and the result is a BaseResult status only.
     */
    override fun logout(): Observable<BaseResult> {
        return RepositoryUtils.postEmpty("/userLogin/outLogin.do", BaseResult::class.java)
    }

    /**
     * The id is wrapped in CardIDBean in the same way as setDefaultCard, but it is posted to the
     * delete endpoint.
     */
    override fun removeCard(cardId: String?): Observable<BaseResult> {
        val card: CardIDBean = CardIDBean()
        card.id = cardId
        return RepositoryUtils.postObject("/cardBag/delAccountById.do", card, BaseResult::class.java)
    }

    /**
     * Sends no body, and the reply is decoded as a SwitchAccountResult for the account-switching
     * list.
     */
    override fun getSwitchAccounts(): Observable<SwitchAccountResult> {
        return RepositoryUtils.postEmpty("/merchantInfo/getMerchantSwitchList.do", SwitchAccountResult::class.java)
    }

}
