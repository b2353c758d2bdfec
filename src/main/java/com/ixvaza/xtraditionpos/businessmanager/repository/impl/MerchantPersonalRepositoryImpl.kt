/*
 * Sends the personal merchant certification data to the server with one method per step, each
 * mapping to a fixed endpoint through RepositoryUtils and returning an Rx Observable of the parsed
 * response. The two file steps upload the request together with a list of files, while the third
 * step and the status check post without files.
 */
package com.ixvaza.xtraditionpos.businessmanager.repository.impl

import com.ixvaza.xtraditionpos.businessmanager.repository.MerchantRepository
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalOneRequest
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalThreeRequest
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalTwoRequest
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.response.AddMerchantPersonalOneResult
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult
import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils
import rx.Observable
import java.io.File

/*
 * 认证-个人
 * */
class MerchantPersonalRepositoryImpl : MerchantRepository {
    /**
     * Posts with no request body and parses the reply as a plain BaseResult.
     */
    override fun loadMerchantStatus(): Observable<BaseResult> {
        return RepositoryUtils.postEmpty("/merchantInfo/faceAuthentication.do", BaseResult::class.java)
    }

    //上传第一步数据
    override fun uploadPersonalOne(request: AddMerchantPersonalOneRequest, files: List<File>): Observable<AddMerchantPersonalOneResult> {
        // This is the only step whose reply is parsed into its own result type rather than
        // BaseResult.
        return RepositoryUtils.uploadWithFiles("/merchantInfo/addMerchantInfoTwo.do", request, files, AddMerchantPersonalOneResult::class.java)
    }

    //上传第三步数据
    override fun submitPersonalThree(request: AddMerchantPersonalThreeRequest): Observable<BaseResult> {
        return RepositoryUtils.postObject("/merchantInfo/addMerchantInfoThree.do", request, BaseResult::class.java)
    }

    //上传第二部数据
    override fun uploadPersonalTwo(request: AddMerchantPersonalTwoRequest, files: List<File>): Observable<BaseResult> {
        return RepositoryUtils.uploadWithFiles("/merchantInfo/addMerchantInfoOne.do", request, files, BaseResult::class.java)
    }
}
