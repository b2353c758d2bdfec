/*
 * Shows one shared, non-cancelable loading dialog through a static instance: show builds and
 * displays it unless the activity is finishing or a dialog is already showing, and dismissLoading
 * dismisses and clears it.
 */
package com.ixvaza.xtraditionpos.uikit.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvaza.xtraditionpos.uikit.R;
import com.ixvaza.xtraditionpos.uikit.widget.ToastUtils;

/**
 * 描述：自定义loading加载对话框
 */
public class LoadingDialog extends Dialog {

    /**
     * Shared by all callers, replaced only when no dialog is showing, and set to null when
     * dismissLoading dismisses.
     */
    private static LoadingDialog instance;

    private String message;
    private TextView messageView;

    public static void show(Context context) {
        showDialog(context, null, false);
    }

    private static void showDialog(Context context, String message,
                                   boolean cancelable) {
        // Adding a window for a finishing activity can fail, so the call is skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }


        // A call while a dialog is visible is ignored, so the existing dialog and its message
        // stay.
        if (instance != null && instance.isShowing()) {
            return;
        }

        instance = new LoadingDialog(context, cancelable, message);
        instance.setCanceledOnTouchOutside(false);
        instance.show();
    }


    public static void dismissLoading(Context context) {
        try {
            // A finishing caller only drops the reference, and dismiss is not called.
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                instance = null;
                return;
            }
            if (instance != null && instance.isShowing()) {
                Context dialogContext = instance.getContext();
                // The dialog's own context is checked too, since the caller may pass a different
                // one.
                if (null != dialogContext && dialogContext instanceof Activity) {
                    if (((Activity) dialogContext).isFinishing()) {
                        instance = null;
                        return;
                    }
                }

                instance.dismiss();
                instance = null;
            }
        } catch (Exception e) {
            // Any failure is logged and the reference cleared, so a stale instance cannot block
            // later show calls.
            e.printStackTrace();
            instance = null;
        }
    }

    private boolean cancelable;

    public LoadingDialog(Context context, boolean cancelable, String message) {
        super(context, R.style.loading_dialog);

        this.cancelable = cancelable;
        this.message = message;
        setCancelable(cancelable);

        setContentView(R.layout.layout_dialog_loading);

        // The view is only looked up when there is text, so show, which passes null, leaves it as
        // the layout defines it.
        if (!TextUtils.isEmpty(this.message)) {
            messageView = findViewById(R.id.show_message);
            messageView.setText(this.message);
        }

        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_shape_progress_bg);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Plain assignment replaces all existing window flags with FLAG_DIM_BEHIND alone, and 0.5
        // dims the content behind to half.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when cancelable. show() always passes false, so back falls through
        // to the default handling, which leaves a non-cancelable dialog open.
        if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
            ToastUtils.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
