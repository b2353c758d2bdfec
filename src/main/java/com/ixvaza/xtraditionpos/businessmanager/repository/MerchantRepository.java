/*
 * Repeats MerchantModel's four methods with identical signatures, so a model implementation can
 * forward each call one to one. Files are passed as java.io.File lists for steps one and two; how
 * they are encoded for upload is left to the implementation.
 */
package com.ixvaza.xtraditionpos.businessmanager.repository;

import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalOneRequest;
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalThreeRequest;
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.request.AddMerchantPersonalTwoRequest;
import com.ixvaza.xtraditionpos.businessmanager.repository.bean.response.AddMerchantPersonalOneResult;
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;

import java.io.File;
import java.util.List;

import rx.Observable;

public interface MerchantRepository {
    Observable<BaseResult> loadMerchantStatus();
    Observable<AddMerchantPersonalOneResult> uploadPersonalOne(AddMerchantPersonalOneRequest request, List<File> files);
    Observable<BaseResult> uploadPersonalTwo(AddMerchantPersonalTwoRequest request, List<File> files);
    Observable<BaseResult> submitPersonalThree(AddMerchantPersonalThreeRequest request);
}
