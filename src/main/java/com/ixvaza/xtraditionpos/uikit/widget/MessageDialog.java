/*
 * Builds a two-button prompt dialog whose texts and button visibility are set through chained
 * setters before show. onCreate inflates the layout and then applies those values to the views.
 * The mode chosen in the constructor changes the body: mode 1 hides the message and shows two
 * password fields, mode 2 left-aligns the message, and any other mode shows the message as given.
 * Button taps go to the MessageDialogCallback, and in mode 1 confirm reaches it only after the two
 * password checks pass.
 */
package com.ixvaza.xtraditionpos.uikit.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvaza.xtraditionpos.uikit.R;

public class MessageDialog extends Dialog {

  /**
   * Holds this dialog so the anonymous click handlers and the setters can pass it on or return it.
   */
  private MessageDialog instance = null;
  private String title;
  private String message;
  private String cancelText = "取消";
  private String confirmText = "确定";
  private boolean leftVisible = true;
  private boolean rightVisible = true;
  private boolean cancelable = true;

  /**
   * Chooses the body: 1 is the password form and 2 changes the message alignment, while any other
   * value shows the plain message.
   */
  private int mode = 3;

  private Context context;

  /** 标题视图 */
  private TextView titleView;
  /** 内容视图 */
  private TextView messageView;
  /** 分割线 */
  private View dividerView;
  /** 取消按钮 */
  private Button cancelButton;
  /** 确认按钮 */
  private Button confirmButton;

  /**
   * 密码层视图
   */
  private EditText passwordInput;
  private EditText passwordConfirmInput;
  private LinearLayout contentLayout;

  private MessageDialogCallback callback = null;

  public MessageDialog(Context context, int mode) {
    super(context, R.style.MyDialog);
    this.context = context;
    this.instance = this;
    this.mode = mode;
  }

  private void setupViews() {
    titleView.setText(title);

    // The password views are looked up only in mode 1, so passwordInput and passwordConfirmInput
    // stay null in every other mode.
    if(mode == 1) {
      contentLayout = findViewById(R.id.setPayPass);
      passwordInput = findViewById(R.id.et_paypass);
      passwordConfirmInput = findViewById(R.id.et_two_paypass);

      messageView.setVisibility(View.GONE);
      contentLayout.setVisibility(View.VISIBLE);
    } else {
      if(mode == 2) {
        confirmButton.setText("立即升级");
        messageView.setGravity(Gravity.LEFT);
      }

      messageView.setText(message);
    }

    cancelButton.setText(cancelText);
    confirmButton.setText(confirmText);

    // Hiding the cancel button hides the divider view too.
    if(!leftVisible) {
      cancelButton.setVisibility(View.GONE);
      dividerView.setVisibility(View.GONE);
    }

    if(!rightVisible) {
      confirmButton.setVisibility(View.GONE);
    }
  }

  private void bindListeners() {
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The callback is called without a null check, so setCallback must be used before the
        // buttons can be tapped.
        callback.onCancel(instance);
      }
    });

    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // In mode 1 the first field must not be empty and both fields must match exactly. Each
        // failed check shows a toast and returns, which leaves the dialog open and the callback
        // uncalled. Only on success is the varargs onConfirm called, with the confirmed password.
        if(mode == 1) {
          String pwd = passwordInput.getText().toString();
          String conPwd = passwordConfirmInput.getText().toString();

          if(TextUtils.isEmpty(pwd)) {
            ToastUtils.makeText(context, R.string.text_please_input_pwd, Toast.LENGTH_LONG).show();
            return;
          }

          if(!pwd.equals(conPwd)) {
            ToastUtils.makeText(context, R.string.text_verify_affirm_pwd, Toast.LENGTH_LONG).show();
            return;
          }

          callback.onConfirm(instance, conPwd);
          return;
        }

        callback.onConfirm(instance);
      }
    });
  }

  public MessageDialog setCallback(MessageDialogCallback callback) {
    this.callback = callback;
    return this;
  }

  public MessageDialog setTitleText(String title) {
    this.title = title;
    return instance;
  }

  public MessageDialog setDismissable(boolean dismissable) {
    this.cancelable = dismissable;
    return instance;
  }

  public MessageDialog setMessage(String message) {
    this.message = message;
    return instance;
  }

  public MessageDialog setLeftVisible(boolean leftVisible) {
    this.leftVisible = leftVisible;
    return instance;
  }

  public MessageDialog setCancelText(String cancelText) {
    this.cancelText = cancelText;
    return instance;
  }

  public MessageDialog setConfirmText(String confirmText) {
    this.confirmText = confirmText;
    return instance;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.overall_dialog);
    // Outside taps never close the dialog. The back key closes it only if cancelable is true, and
    // cancelable is read here in onCreate, so setDismissable has to be called before the first
    // show.
    setCanceledOnTouchOutside(false);
    setCancelable(cancelable);

    titleView = findViewById(R.id.mTitle);
    messageView = findViewById(R.id.mContent);
    cancelButton = findViewById(R.id.leftButton);
    confirmButton = findViewById(R.id.rightButton);
    dividerView = findViewById(R.id.view_line);

    setupViews();
    bindListeners();
  }

  /**
   * Every hook has an empty body, so subclasses override only the ones they need. The password
   * form calls the two-argument onConfirm, not the one-argument one.
   */
  public static abstract class MessageDialogCallback {
    public void onConfirm(MessageDialog dialog) {}
    public void onConfirm(MessageDialog dialog, String... options) {}
    public void onCancel(MessageDialog dialog) {}
  }
}
