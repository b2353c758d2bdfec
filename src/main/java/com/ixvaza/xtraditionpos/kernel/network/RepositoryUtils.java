/*
 * Builds the app's API requests through ApiService and turns the replies into Observables of a
 * requested class. Most calls turn the payload into a string map, merge in common fields, encrypt
 * the map, and send it either as the data field of a JSON BodyEntity or as a multipart data part
 * next to files. Replies go through parseEntity, which decrypts data, checks the code, and parses
 * the result into tClass. The living calls send plain JSON to a full URL, and their replies are
 * only checked for null. Every public call subscribes on the io scheduler and delivers on the
 * Android main thread.
 */
package com.ixvaza.xtraditionpos.kernel.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.common.StoragePaths;
import com.ixvaza.xtraditionpos.component.util.JsonUtils;
import com.ixvaza.xtraditionpos.component.util.LogUtils;
import com.ixvaza.xtraditionpos.component.util.crypto.CryptoUtils;
import com.ixvaza.xtraditionpos.kernel.Appli;
import com.ixvaza.xtraditionpos.kernel.R;
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.kernel.data.romte.BodyEntity;
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage;
import com.ixvaza.xtraditionpos.kernel.data.storage.UserStorage;
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.LivingBodyBean;
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.LivingRequest;
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.LivingVerifyRequest;
import com.ixvaza.xtraditionpos.kernel.network.exception.NetworkConnectionException;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RepositoryUtils {

    /**
     * Mutates and returns the given map, so a payload key with any of these names is overwritten.
     * Location values are read from the static LocationInfo fields at call time, and merAreas
     * joins them as province,city,district.
     */
    private static Map<String, String> addCommonParams(Map<String, String> map) {
        map.put("token", UserStorage.getToken());
        map.put("sysMark", "1");
        map.put("merAreas", StoragePaths.LocationInfo.province + ","
                + StoragePaths.LocationInfo.city + "," + StoragePaths.LocationInfo.district);
        map.put("merDetailedAddress", StoragePaths.LocationInfo.detailedAddress);
        // The version code becomes a string by concatenation, so 12 becomes "12".
        map.put("version", Appli.getVersionCode() + "");
        map.put("channel", ConfigStorage.getChannel());
        return map;
    }


    /**
     * 通用数据提交
     */
    public static <T> Observable<T> postObject(String path,
                                        Object param,
                                        Class<T> tClass) {
        ApiService apiService = RetrofitServiceManager.getInstance().createService(ApiService.class);
        // The object goes to JSON and then to a string map, so its fields become entries that the
        // common params can join before encryption.
        String posInfo = JsonUtils.toJson(param);
        String data = CryptoUtils.encrypt(addCommonParams(JsonUtils.toMap(posInfo)));
        BodyEntity body = new BodyEntity();
        body.setData(data);
        LogUtils.log("RepositoryUtils", "request" + posInfo);
        String jsonBody = JsonUtils.toJson(body);
        LogUtils.log("RepositoryUtils", "jsonBody" + jsonBody);
        // subscribeOn(io) runs the HTTP call on the io pool wherever it appears in the chain.
        // observeOn(main) moves onNext and onError delivery to the UI thread.
        return parseEntityObservable(apiService.postWithPath(path,
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        jsonBody)), tClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 上传文件
     */
    public static <T> Observable<T> uploadFile(String path,
                                        File param,
                                        Class<T> tClass) {
        ApiService apiService = RetrofitServiceManager.getInstance().createService(ApiService.class);
        // Only the common fields are encrypted into the data part, and the file travels
        // unencrypted as a separate part named file.
        String data = CryptoUtils.encrypt(addCommonParams(new HashMap<String, String>()));
        LogUtils.log("RepositoryUtils", "jsonBody" + data);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("data", data);

        builder.addFormDataPart("file", param.getName(), RequestBody.create(
                MediaType.parse("image/*"), param));
        return parseEntityObservable(apiService.postWithPath(path,
                builder.build()), tClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 上传文件和对象
     */
    public static <T> Observable<T> uploadWithFiles(String path,
                                             Object param,
                                             List<File> files,
                                             Class<T> tClass) {
        ApiService apiService = RetrofitServiceManager.getInstance().createService(ApiService.class);
        String posInfo = JsonUtils.toJson(param);
        String data = CryptoUtils.encrypt(addCommonParams(JsonUtils.toMap(posInfo)));
        LogUtils.log("RepositoryUtils", "request" + posInfo);
        LogUtils.log("RepositoryUtils", "jsonBody" + data);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("data", data);
        // An empty list sends only the data part. Otherwise each file becomes one more part, and
        // all of them share the name file.
        if (files.size() != 0) {
            for (File file : files) {
                LogUtils.log("RepositoryUtils", "request:" + file.getName());
                builder.addFormDataPart("file", file.getName(), RequestBody.create(
                        MediaType.parse("image/*"), file));
            }
        }


        return parseEntityObservable(apiService.postWithPath(path,
                builder.build()), tClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public static <T> Observable<T> postEmpty(String path,
                                       Class<T> tClass) {
        ApiService apiService = RetrofitServiceManager.getInstance().createService(ApiService.class);
        // Same envelope as postObject, but the encrypted map holds only the common fields.
        String data = CryptoUtils.encrypt(addCommonParams(new HashMap<String, String>()));
        BodyEntity body = new BodyEntity();
        body.setData(data);
        String jsonBody = JsonUtils.toJson(body);
        LogUtils.log("RepositoryUtils", "jsonBody" + jsonBody);
        return parseEntityObservable(apiService.postWithPath(path,
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        jsonBody)), tClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public static <T> Observable<T> postLiving(String path,
                                       LivingRequest entity,
                                       Class<T> tClass)
    {
        ApiService apiService = RetrofitServiceManager.getInstance().createService(ApiService.class);
        // The entity is sent as plain JSON to the full URL via postWithUrl, with no common fields
        // and no encryption.
        String data = JsonUtils.toJson(entity);
        return parseLivingObservable(apiService.postWithUrl(path,
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        data))
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    public static <T> Observable postLivingVerify(String path,
                                                  LivingVerifyRequest entity,
                                                  Class<T> tClass) {
        ApiService apiService = RetrofitServiceManager.getInstance().createService(ApiService.class);
        String posInfo = JsonUtils.toJson(entity);
        return parseLivingObservable(apiService.postWithUrl(path,
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        posInfo))
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }


    /**
     * Shared flatMap function for living replies that emits the bean as a single item, or a
     * NetworkConnectionException when the reply is null.
     */
    private static Func1<LivingBodyBean, Observable> entityHandleOfLive = entity -> {
        return bodyToObservable(entity);
    };

    private static Observable bodyToObservable(LivingBodyBean body) {
        if (body == null) {
            return Observable.error(new NetworkConnectionException());
        } else {
            return Observable.just(body);
        }
    }

    private static Observable parseEntityObservable(Observable<BodyEntity> entityObservable, Class tClass) {

        // The raw casts let flatMap return an untyped Observable; the element type comes from
        // tClass at run time, so callers receive Observable<T> only through an unchecked
        // conversion.
        return ((Observable) entityObservable).flatMap((Func1<BodyEntity, Observable>) entity -> {
            return parseEntity(tClass, entity);
        });
    }

    private static Observable parseLivingObservable(Observable<LivingBodyBean> livingBodyObservable) {

        return ((Observable) livingBodyObservable).flatMap(entityHandleOfLive);
    }

    private static Observable parseEntity(Class tClass, BodyEntity entity) {
        // A null entity or empty data is reported as a connection failure, not as a server result.
        if (entity != null && !TextUtils.isEmpty(entity.getData())) {
            String result = entity.getData();
            LogUtils.log("RepositoryUtils", "result" + result);
            String decryptResult = CryptoUtils.decrypt(result);
            LogUtils.log("RepositoryUtils", "decryptResult" + decryptResult);
            if (TextUtils.isEmpty(decryptResult)) {
                // An empty decryption becomes a ResponseException carrying STATUS_DECRYPT_FAIL and
                // a localised message, so subscribers see it in the same form as a server error.
                return Observable.error(new ResponseException(new BaseResult(ResponseException.STATUS_DECRYPT_FAIL, AppContext.getContext().getString(R.string.text_decrypt_fail))));
            }
            BaseResult baseResult = JsonUtils.fromJson(decryptResult, BaseResult.class);
            // Any code other than 200 is wrapped whole in a ResponseException, so subscribers can
            // read the server's result from baseResult.
            if (baseResult.getCode() == ResponseException.STATUS_CODE_SUCCESS) {
                Observable observable = null;
                // For a decrypted reply of {"code":200,"resultData":""}, the whole decrypted text
                // is parsed into tClass; when resultData holds a JSON string, only that string is
                // parsed.
                if (TextUtils.isEmpty(baseResult.getResultData())) {
                    observable = Observable.just(new Gson().fromJson(decryptResult, tClass));
                } else {
                    observable = Observable.just(new Gson().fromJson(baseResult.getResultData(), tClass));
                }
                return observable;
            } else {
                return Observable.error(new ResponseException(baseResult));
            }

        } else {
            return Observable.error(new NetworkConnectionException());
        }
    }


}
