/*
 * Base for dialogs whose subclass supplies a layout id and an init step; the constructor sizes,
 * positions and styles the window, makes the dialog cancelable, then calls init.
 */
package com.ixvaza.xtraditionpos.uikit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.ixvaza.xtraditionpos.uikit.R;

/**
 * 描述：Dialog
 */
public abstract class BaseDialog extends Dialog {

    /**
     * 获取界面布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化
     */
    public abstract void init();

    public BaseDialog(Context context) {
        // The default is the Dialog_Standard theme, wrap-content size and centred.
        this(context, R.style.Dialog_Standard, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public BaseDialog(Context context, int themeResId, int width, int height, int gravity) {
        super(context, themeResId);
        // getLayoutId here and init below run inside the superclass constructor, before a
        // subclass's own field initializers, so those overrides cannot rely on subclass fields.
        setContentView(getLayoutId());
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setWindowAnimations(R.style.defualt_dilaog_animation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        window.setAttributes(params);
        //触摸空白是否可取消
        setCanceledOnTouchOutside(true);
        //是否可取消
        setCancelable(true);
        init();
    }
}
