/*
 * Declares two Retrofit POST calls: one resolves a path against the base URL and returns an
 * encrypted BodyEntity envelope, the other posts to a full URL and returns a LivingBodyBean.
 */
package com.ixvaza.xtraditionpos.kernel.network;

import com.ixvaza.xtraditionpos.kernel.data.romte.BodyEntity;
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.LivingBodyBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * With encoded = true the suffix is inserted without URL-escaping, so a value like a/b keeps
     * its slash.
     */
    @POST("{suffix_Url}")
    Observable<BodyEntity> postWithPath(
                               @Path(value = "suffix_Url", encoded = true) String suffixUrl,
                               @Body RequestBody jsonBody);

    @POST
    Observable<LivingBodyBean> postWithUrl(
            @Url String suffixUrl,
            @Body RequestBody jsonBody);

}
