/*
 * Declares the merchant onboarding calls: a status load, then three personal steps. Steps one and
 * two send a request together with a list of files, while step three sends its request alone; only
 * step one has its own result type, the other calls return BaseResult.
 */
package com.ixvaza.xtraditionpos.businessmanager.model;

import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalOneRequest;
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalThreeRequest;
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalTwoRequest;
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.response.AddMerchantPersonalOneResult;
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;

import java.io.File;
import java.util.List;

import rx.Observable;

public interface MerchantModel {
    Observable<BaseResult> loadMerchantStatus();
    Observable<AddMerchantPersonalOneResult> uploadPersonalOne(AddMerchantPersonalOneRequest request, List<File> files);
    Observable<BaseResult> uploadPersonalTwo(AddMerchantPersonalTwoRequest request, List<File> files);
    Observable<BaseResult> submitPersonalThree(AddMerchantPersonalThreeRequest request);
}
