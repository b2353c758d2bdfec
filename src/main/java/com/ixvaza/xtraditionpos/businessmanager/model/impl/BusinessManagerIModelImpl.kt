/*
 * Acts as the MerchantModel for the personal merchant flow by forwarding each call to a repository
 * it owns. Every method returns the repository's Observable unchanged, so callers choose threading
 * and subscription. Steps one and two send a request together with files, and step three sends
 * only a request. Only step one returns a typed result. This class does not enforce any order
 * between the steps.
 */
package com.ixvaza.xtraditionpos.businessmanager.model.impl

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

import com.ixvaza.xtraditionpos.businessmanager.model.MerchantModel
import com.ixvaza.xtraditionpos.businessmanager.repository.MerchantRepository
import com.ixvaza.xtraditionpos.businessmanager.repository.impl.MerchantPersonalRepositoryImpl
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalOneRequest
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalThreeRequest
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalTwoRequest
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.response.AddMerchantPersonalOneResult
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult

import java.io.File

import rx.Observable

class BusinessManagerIModelImpl(application: Application) : AndroidViewModel(application), MerchantModel {


    /**
     * Each ViewModel instance builds its own MerchantPersonalRepositoryImpl rather than receiving
     * one, so all calls go to that implementation.
     */
    private val repository: MerchantRepository = MerchantPersonalRepositoryImpl()

    override fun loadMerchantStatus(): Observable<BaseResult> = repository.loadMerchantStatus()

    /**
     * The request and the files are passed through together; any checks on the list contents are
     * left to the repository.
     */
    override fun uploadPersonalOne(request: AddMerchantPersonalOneRequest, files: List<File>): Observable<AddMerchantPersonalOneResult> {
        return repository.uploadPersonalOne(request, files)
    }

    override fun submitPersonalThree(request: AddMerchantPersonalThreeRequest): Observable<BaseResult> {
        return repository.submitPersonalThree(request)
    }

    override fun uploadPersonalTwo(request: AddMerchantPersonalTwoRequest, files: List<File>): Observable<BaseResult> {
        return repository.uploadPersonalTwo(request, files)
    }


}
