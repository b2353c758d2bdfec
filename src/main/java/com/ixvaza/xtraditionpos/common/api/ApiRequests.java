/*
 * Wraps the app's server calls as static methods that return nothing: each public method may show
 * a LoadingDialog on the given Activity, posts to one endpoint through RepositoryUtils.postEmpty
 * or postObject with the class the reply is parsed into, and subscribes a pair of private
 * handlers. The success handler closes the dialog and either hands the parsed bean to the caller's
 * callback or stores it in ConfigStorage first. The error handler closes the dialog and, for a
 * ResponseException, toasts the server message from its baseResult. Methods without an Activity
 * show no dialog, and callers learn outcomes only through callbacks or toasts.
 */
package com.ixvaza.xtraditionpos.common.api;

import android.app.Activity;
import android.widget.Toast;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.common.StoragePaths;
import com.ixvaza.xtraditionpos.component.util.EmptyUtils;
import com.ixvaza.xtraditionpos.common.bean.AreaUpdateRequest;
import com.ixvaza.xtraditionpos.kernel.data.romte.BaseResult;
import com.ixvaza.xtraditionpos.kernel.data.storage.ConfigStorage;
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.AuditResult;
import com.ixvaza.xtraditionpos.kernel.data.storage.bean.CityResult;
import com.ixvaza.xtraditionpos.kernel.network.ResponseException;
import com.ixvaza.xtraditionpos.kernel.network.ResultCallback;
import com.ixvaza.xtraditionpos.kernel.network.RepositoryUtils;
import com.ixvaza.xtraditionpos.main.view.SmallMicroMerInfoCallback;
import com.ixvaza.xtraditionpos.mine.view.SwitchCallback;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.SmallMicroMsgCodeRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SmallMicroMerInfoBean;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.SmallMicroMsgCodeResult;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.VipInfoResult;
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils;
import com.ixvaza.xtraditionpos.uikit.widget.bean.AmountDateBean;
import com.ixvaza.xtraditionpos.uikit.widget.bean.PosImgBean;
import com.ixvaza.xtraditionpos.uikit.widget.bean.RequestUrlBean;
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog;

/**
 * Api请求数据封装
 */

public class ApiRequests {

    /**
     * 加载地区数据
     */
    public static void loadAreaList() {
        // Background load with no dialog and no callback; a failure goes to ignoreError, so
        // setCityList is not called and the stored list keeps its previous value.
        RepositoryUtils.<CityResult>postEmpty("/basics/getAreaList.do", CityResult.class)
                .subscribe(result->saveAreaList(result), e->ignoreError(e));
    }

    /**
     * Replaces the stored city list with the reply's data list; onAreaListSaved writes the same
     * storage from the same endpoint.
     */
    private static void saveAreaList(CityResult result) {
        ConfigStorage.setCityList(result.getGetDataList());
    }

    /**
     * 更新位置信息
     */
    public static void updateArea(Activity activity) {
        // Shown before the request; both handlers below call dismissLoading, so the dialog closes
        // on success and on error.
        LoadingDialog.show(activity);
        AreaUpdateRequest request = new AreaUpdateRequest();
        // Joins the three static LocationInfo fields with commas, e.g. "Guangdong", "Shenzhen",
        // "Nanshan" gives "Guangdong,Shenzhen,Nanshan"; Java concatenation writes a null field as
        // the text "null".
        request.setArea(StoragePaths.LocationInfo.province + "," + StoragePaths.LocationInfo.city + "," + StoragePaths.LocationInfo.district);

        // onUpdateAreaResult toasts the reply's message without checking its code, so only the
        // message reaches the user.
        RepositoryUtils.<BaseResult>postObject("/userLogin/updateArea.do", request, BaseResult.class)
                .subscribe(result->onUpdateAreaResult(activity, result), e->onUpdateAreaError(activity, e));
    }

    /**
     * Error handler for loadAreaList; it does nothing, so a failed background load shows nothing
     * in the UI.
     */
    private static void ignoreError(Throwable e) {
    }

    /**
     * OCR核审结果
     */
    public static void requestOcrAudit(Activity activity, ResultCallback callback) {
        LoadingDialog.show(activity);
        // The parsed AuditResult goes straight to the callback; on any error the callback is never
        // called, and only a ResponseException produces a toast.
        RepositoryUtils.<AuditResult>postEmpty("/ocr/ocrExamine.do", AuditResult.class)
                .subscribe(result->onOcrAuditResult(activity, callback, result), e->onOcrAuditError(activity, e));
    }

    /**
     * 加载地区数据
     */
    public static void requestAreaListForActivity(Activity activity, ResultCallback resultCallback) {
        LoadingDialog.show(activity);
        // Same endpoint as loadAreaList, but it shows a dialog and notifies the caller once a
        // non-empty list is stored.
        RepositoryUtils.<CityResult>postEmpty("/basics/getAreaList.do", CityResult.class)
                .subscribe(result->onAreaListSaved(activity, resultCallback, result), e->onAreaListError(activity, e));
    }

    /**
     * 请求小微商户消息码
     */
    public static void requestSmallMicroMsgCode(Activity activity, ResultCallback callback, SmallMicroMsgCodeRequest request) {
        LoadingDialog.show(activity);
        // Unlike most calls here this one posts a request object supplied by the caller; the reply
        // bean is handed to callback directly once the dialog closes.
        RepositoryUtils.<SmallMicroMsgCodeResult>postObject("/merchantInfo/getSmallMicroMsgCode.do", request, SmallMicroMsgCodeResult.class)
                .subscribe(result->onSmallMicroMsgCodeResult(activity, callback, result), e->onSmallMicroMsgCodeError(activity, e));
    }

    /**
     * 请求会员信息
     */
    public static void requestVipInfo(Activity activity, ResultCallback resultCallback) {
        LoadingDialog.show(activity);
        RepositoryUtils.<VipInfoResult>postEmpty("/basics/getVipInfo.do", VipInfoResult.class)
                .subscribe(result->onVipInfoResult(activity, resultCallback, result), e->onVipInfoError(activity, e));
    }

    /**
     * 请求POS图片
     */
    public static void requestPosImg(Activity activity, ResultCallback resultCallback) {
        LoadingDialog.show(activity);
        // On failure a fixed text is always toasted, whatever the server sent, and resultCallback
        // is not called.
        RepositoryUtils.<PosImgBean>postEmpty("/basics/getPosImg.do", PosImgBean.class)
                .subscribe(result->onPosImgResult(activity, resultCallback, result), e->onPosImgError(activity, e));
    }

    /**
     * 获取请求地址
     */
    public static void requestReqUrl(ResultCallback resultCallback) {
        // No Activity, so no dialog; the callback is called on both outcomes, with null on
        // failure, so it must accept a null argument.
        RepositoryUtils.<RequestUrlBean>postEmpty("/basics/getReqUrl.do", RequestUrlBean.class)
                .subscribe(result->onReqUrlResult(resultCallback, result), e->onReqUrlError(resultCallback, e));
    }

    /**
     * 获取金额日期请求
     */
    public static void requestAmountDate(ResultCallback resultCallback) {
        // onAmountDateError does nothing, so resultCallback is reached only when the request
        // succeeds and a failure shows nothing.
        RepositoryUtils.<AmountDateBean>postEmpty("/auditData/getAmountDate.do", AmountDateBean.class)
                .subscribe(result->onAmountDateResult(resultCallback, result), e->onAmountDateError(e));
    }

    /**
     * 加载子地区数据
     */
    public static void requestSubAreaList(Activity activity, ResultCallback resultCallback) {
        LoadingDialog.show(activity);
        // Same flow as requestAreaListForActivity but on the sub-area endpoint, storing through
        // setZfbCityList instead of setCityList, so the two lists are kept apart.
        RepositoryUtils.<CityResult>postEmpty("/basics/getSubAreaList.do", CityResult.class)
                .subscribe(result->onSubAreaListResult(activity, resultCallback, result), e->onSubAreaListError(activity, e));
    }

    /**
     * 请求领取会员
     */
    public static void requestReceiveVip(Activity activity, SwitchCallback switchListener) {
        LoadingDialog.show(activity);
        // Takes a SwitchCallback rather than a ResultCallback; onReceiveVipResult picks which of
        // its methods to call from the result code.
        RepositoryUtils.<BaseResult>postEmpty("/basics/getReceiveVip.do", BaseResult.class)
                .subscribe(result->onReceiveVipResult(activity, switchListener, result), e->onReceiveVipError(activity, e));
    }

    /**
     * 获取小微商户信息
     */
    public static void requestLegalInfo(Activity activity, SmallMicroMerInfoCallback callback) {
        LoadingDialog.show(activity);
        // Its error handler both toasts and calls callback.onEmpty(), so this caller hears of
        // every failure, unlike most callers here.
        RepositoryUtils.<SmallMicroMerInfoBean>postEmpty("/merchantInfo/getLegalInfo.do", SmallMicroMerInfoBean.class)
                .subscribe(result->onLegalInfoResult(activity, callback, result), e->onLegalInfoError(activity, callback, e));
    }

    /* result callback */

    private static void onUpdateAreaResult(Activity activity, BaseResult result) {
        LoadingDialog.dismissLoading(activity);
        // The server message is toasted whatever result.getCode() holds, so a success and a
        // server-side refusal look alike here.
        ToastUtils.makeText(AppContext.getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
    }

    private static void onUpdateAreaError(Activity activity, Throwable e) {
        LoadingDialog.dismissLoading(activity);
        // A ResponseException carries the parsed BaseResult, so the server's own message can be
        // shown in a short toast.
        if (e instanceof ResponseException) {
            String msg = ((ResponseException) e).baseResult.getMsg();
            ToastUtils.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            // Any other Throwable gets the generic failure string resource, shown as a long toast.
            ToastUtils.makeText(AppContext.getContext(), activity.getResources().getString(R.string.text_please_request_failure), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * OCR核审结果处理
     */
    private static void onOcrAuditResult(Activity activity, ResultCallback callback, AuditResult result) {
        LoadingDialog.dismissLoading(activity);
        // No code check happens here; the caller receives the whole AuditResult and must read the
        // outcome from it.
        callback.onResult(result);
    }

    /**
     * OCR核审错误处理
     */
    private static void onOcrAuditError(Activity activity, Throwable e) {
        LoadingDialog.dismissLoading(activity);
        // Errors that are not a ResponseException only close the dialog; the VIP-info,
        // message-code and receive-VIP error handlers follow the same pattern.
        if (e instanceof ResponseException) {
            String msg = ((ResponseException) e).baseResult.getMsg();
            ToastUtils.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The list is stored before the callback runs, so the callback can read it from ConfigStorage.
     * The callback receives an empty BaseResult, not the city data, and runs only when the stored
     * list holds something, so a caller that asks again from it stops at an empty reply.
     */
    private static void onAreaListSaved(Activity activity, ResultCallback callback, CityResult result) {
        LoadingDialog.dismissLoading(activity);
        ConfigStorage.setCityList(result.getGetDataList());
        if (!EmptyUtils.isEmpty(ConfigStorage.getCityList())) callback.onResult(new BaseResult());
    }

    private static void onAreaListError(Activity activity, Throwable e) {
        LoadingDialog.dismissLoading(activity);
        // Server and network failures alike show the same fixed region-failure string, and the
        // callback is not called.
        ToastUtils.makeText(AppContext.getContext(), R.string.text_get_region_info_fail, Toast.LENGTH_SHORT).show();
    }

    private static void onSubAreaListResult(Activity activity, ResultCallback callback, CityResult result) {
        LoadingDialog.dismissLoading(activity);
        // Mirrors onAreaListSaved for the separate Zfb list: the callback gets a new empty
        // BaseResult and runs only when the stored list is non-empty.
        ConfigStorage.setZfbCityList(result.getGetDataList());
        if (!EmptyUtils.isEmpty(ConfigStorage.getZfbCityList())) callback.onResult(new BaseResult());
    }

    private static void onSubAreaListError(Activity activity, Throwable e) {
        LoadingDialog.dismissLoading(activity);
        ToastUtils.makeText(AppContext.getContext(), R.string.text_get_region_info_fail, Toast.LENGTH_SHORT).show();
    }

    private static void onPosImgResult(Activity activity, ResultCallback resultCallback, PosImgBean result) {
        LoadingDialog.dismissLoading(activity);
        resultCallback.onResult(result);
    }

    private static void onPosImgError(Activity activity, Throwable e) {
        // The toast comes before the dialog closes, the reverse of the other error handlers, and
        // its text is a fixed literal rather than a string resource.
        ToastUtils.makeText(AppContext.getContext(), "数据获取失败", Toast.LENGTH_SHORT).show();
        LoadingDialog.dismissLoading(activity);
    }

    private static void onReqUrlResult(ResultCallback resultCallback, RequestUrlBean result) {
        resultCallback.onResult(result);
        if (result != null) {
            result.getUrl();
        }
    }

    private static void onReqUrlError(ResultCallback resultCallback, Throwable e) {
        // Null is the only failure signal the caller gets, so its onResult must treat a null
        // argument as failure before using the bean.
        resultCallback.onResult(null);
        ToastUtils.makeText(AppContext.getContext(), "网络地址初始化失败", Toast.LENGTH_SHORT).show();
    }

    private static void onAmountDateResult(ResultCallback resultCallback, AmountDateBean result) {
        resultCallback.onResult(result);
    }

    private static void onAmountDateError(Throwable e) {
    }

    private static void onVipInfoResult(Activity activity, ResultCallback resultCallback, VipInfoResult result) {
        LoadingDialog.dismissLoading(activity);
        // The bean is forwarded with no check of its code here; any interpretation is left to
        // resultCallback.
        resultCallback.onResult(result);
    }

    private static void onVipInfoError(Activity activity, Throwable e) {
        LoadingDialog.dismissLoading(activity);
        if (e instanceof ResponseException) {
            String msg = ((ResponseException) e).baseResult.getMsg();
            ToastUtils.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    private static void onSmallMicroMsgCodeResult(Activity activity, ResultCallback callback, SmallMicroMsgCodeResult result) {
        LoadingDialog.dismissLoading(activity);
        callback.onResult(result);
    }

    private static void onSmallMicroMsgCodeError(Activity activity, Throwable e) {
        LoadingDialog.dismissLoading(activity);
        if (e instanceof ResponseException) {
            String msg = ((ResponseException) e).baseResult.getMsg();
            ToastUtils.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 领取会员结果处理
     */
    private static void onReceiveVipResult(Activity activity, SwitchCallback callback, BaseResult result) {
        LoadingDialog.dismissLoading(activity);
        // The success code calls onPrepare and any other code calls onFinish; exceptions go to
        // onReceiveVipError, which never touches the SwitchCallback.
        if (ResponseException.STATUS_CODE_SUCCESS == result.getCode()) {
            callback.onPrepare();
        } else {
            callback.onFinish();
        }
    }

    /**
     * 领取会员错误处理
     */
    private static void onReceiveVipError(Activity activity, Throwable e) {
        LoadingDialog.dismissLoading(activity);
        if (e instanceof ResponseException) {
            String msg = ((ResponseException) e).baseResult.getMsg();
            ToastUtils.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 小微商户信息加载
     */
    private static void onLegalInfoResult(Activity activity, SmallMicroMerInfoCallback callback, SmallMicroMerInfoBean result) {
        LoadingDialog.dismissLoading(activity);
        callback.onSmallMicroMerInfo(result);
    }

    /**
     * 小微商户信息加载错误
     */
    private static void onLegalInfoError(Activity activity, SmallMicroMerInfoCallback callback, Throwable e) {
        LoadingDialog.dismissLoading(activity);
        // The server message is toasted only for a ResponseException, but onEmpty below runs for
        // every error, so the caller is told of each failure.
        if (e instanceof ResponseException) {
            String msg = ((ResponseException) e).baseResult.getMsg();
            ToastUtils.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
        }
        callback.onEmpty();
    }

}
