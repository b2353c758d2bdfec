/*
 * Handles phone-and-password login for LoginActivity. login builds a LoginRequest with a digested
 * password, shows a loading dialog and subscribes to LoginModel.login. On success it copies the
 * transaction totals into static StoragePaths.LocationInfo fields, moves rzCard onto the user and
 * passes the result to the view's onLogin. On failure it dismisses the dialog and shows a toast
 * chosen from the error.
 */
package com.ixvaza.xtraditionpos.mine.presenter;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.ViewModelProviders;
import android.widget.Toast;

import com.ixvaza.xtraditionpos.R;
import com.ixvaza.xtraditionpos.component.AppContext;
import com.ixvaza.xtraditionpos.component.common.StoragePaths;
import com.ixvaza.xtraditionpos.component.common.base.presenter.BasePresenter;
import com.ixvaza.xtraditionpos.component.util.crypto.DigestUtil;
import com.ixvaza.xtraditionpos.kernel.network.ResponseException;
import com.ixvaza.xtraditionpos.mine.model.LoginModel;
import com.ixvaza.xtraditionpos.mine.model.impl.LoginIModelImpl;
import com.ixvaza.xtraditionpos.mine.repository.bean.request.LoginRequest;
import com.ixvaza.xtraditionpos.mine.repository.bean.response.LoginResult;
import com.ixvaza.xtraditionpos.mine.ui.activity.LoginActivity;
import com.ixvaza.xtraditionpos.mine.view.LoginCallback;
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils;
import com.ixvaza.xtraditionpos.uikit.widget.dialog.LoadingDialog;

public class LoginPresenter extends BasePresenter<LoginCallback> {
    private LoginCallback view;
    private LoginActivity activity;
    private LoginModel loginModel;

    public LoginPresenter(LoginActivity activity) {
        super();
        // The view is attached before the constructor reads it below, so the cached view field
        // depends on this order.
        attachView(activity);
        this.activity = activity;
        // ViewModelProviders gives back the same LoginIModelImpl for this activity for as long as
        // its ViewModel store lives.
        this.loginModel = ViewModelProviders.of(activity).get(LoginIModelImpl.class);
        //获取当前view层
        this.view = getView();
    }

    /**
     * 处理登录相应结果
     */
    private void handleLoginSuccess(LoginResult success) {
        LoadingDialog.dismissLoading(activity);
        if (success.getTransaction() != null) {
            // The shared static totals are overwritten only when the result carries transaction
            // data; otherwise their earlier values stay.
            StoragePaths.LocationInfo.sumAmount= success.getTransaction().getSumAmount();
            StoragePaths.LocationInfo.counts= success.getTransaction().getCounts();
        }
        // Copies the top-level rzCard onto the user before the view sees it, storing setRzCard's
        // return value back as the user; a null user throws here.
        success.setUser(success.getUser().setRzCard(success.getRzCard()));
        view.onLogin(success);
    }

    /**
     * 处理登录错误相应结果
     */
    private void handleLoginError(Throwable error) {
        LoadingDialog.dismissLoading(activity);
        Toast toast;
        if (error instanceof ResponseException) {
            ResponseException exception = (ResponseException) error;
            // Known status codes map to fixed string resources: STATUS_USERORPWD_FAIL, for
            // example, shows the wrong user-or-password text, and any other code shows the
            // server's msg.
            int code = exception.baseResult.getCode();
            String msg = exception.baseResult.getMsg();
            switch (code) {
                case ResponseException.STATUS_VERITY_EXCEPTION:
                    toast = ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_verity_exception), Toast.LENGTH_LONG);
                    break;
                case ResponseException.STATUS_VERITY_FAIL:
                    toast = ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_login_fail), Toast.LENGTH_LONG);
                    break;
                case ResponseException.STATUS_ILLEGAL_REQUEST:
                    toast = ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_illegal_request), Toast.LENGTH_LONG);
                    break;
                case ResponseException.STATUS_USERORPWD_FAIL:
                    toast = ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_login_user_or_pwd_fail), Toast.LENGTH_LONG);
                    break;
                default:
                    toast = ToastUtils.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG);
                    break;
            }
        } else {
            // Any error that is not a ResponseException gets one generic failure message.
            toast = ToastUtils.makeText(AppContext.getContext(), activity.getString(R.string.text_please_request_failure), Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * 登录请求
     */
    public void login(String phone, String pwd) {
        LoginRequest body = new LoginRequest();
        body.setPhone(phone);
        // The password is never sent raw: a fixed prefix is put in front of it, then the string is
        // digested by DigestUtil.encrypt and uppercased.
        body.setPwd(DigestUtil.encrypt("PWD_SALT_PLACEHOLDER" + pwd).toUpperCase());
        // Shown before subscribing; both handlers dismiss it as their first step.
        LoadingDialog.show(activity);
        loginModel.login(body).subscribe(this::handleLoginSuccess, this::handleLoginError);
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
    }

}
