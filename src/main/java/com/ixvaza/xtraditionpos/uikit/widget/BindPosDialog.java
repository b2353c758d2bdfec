/*
 * Shows a centered confirmation dialog with a content message and a number, both given to the
 * constructor. The constructor only stores the two texts, and onCreate writes them into the views,
 * so they stay fixed while the dialog lives. Cancel just dismisses the dialog, while confirm first
 * calls the OnBindPosConfirmListener passed to setListener and then dismisses.
 */
package com.ixvaza.xtraditionpos.uikit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.uikit.R;

public class BindPosDialog extends Dialog {

  /** 确认按钮 */
  private TextView confirmView;
  /** 取消按钮 */
  private TextView cancelView;
  /** 编号内容 */
  private TextView numberView;
  /** 信息 */
  private TextView contentView;
  /** 确认回调 */
  private OnBindPosConfirmListener listener;
  /** 当前Activity接口 */
  private Activity activity;
  /** 信息 */
  private String content;
  /** 编号内容 */
  private String number;

  /**
   * Uses the MyDialog style; content and number are only kept here and are applied later in
   * initViews.
   */
  public BindPosDialog(@NonNull Activity activity, String content, String number) {
    super(activity, R.style.MyDialog);
    this.activity = activity;
    this.content = content;
    this.number = number;
  }

  /**
   * 初始化视图
   */
  private void initViews() {
    cancelView = findViewById(R.id.id_bind_pos_cancel);
    confirmView = findViewById(R.id.id_bind_pos_confirm);
    numberView = findViewById(R.id.id_bind_pos_number);
    contentView = findViewById(R.id.id_bind_pos_content);

    contentView.setText(content);
    numberView.setText(number);
  }

  /**
   * 初始化数据
   */
  private void initData() {

  }

  /**
   * 绑定监听器
   */
  private void bindListeners() {
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is called without a null check, so setListener must have been called before
        // the user can tap confirm.
        listener.onConfirm();
        dismiss();
      }
    });
  }

  /**
   * 传入回调接口
   * @param listener 接口
   * @return 返回组件实体
   */
  public BindPosDialog setListener(OnBindPosConfirmListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * 当前方法将在 Dialog 窗体创建时被回调
   * @param savedInstanceState Bundle对象，可能为Null
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bind_pos_dialog_layout);
    setCancelable(true);

    // initViews must run before bindListeners because the click handlers are attached to the views
    // it looks up.
    initViews();
    initData();
    bindListeners();
  }

  @Override
  public void show() {
    super.show();
    // The attributes are changed after super.show() so they override the size from the dialog
    // style. The window wraps its content and is centered, and the decor padding is cleared so the
    // layout reaches the window edge.
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    attr.gravity = Gravity.CENTER;
    attr.width = WindowManager.LayoutParams.WRAP_CONTENT;
    attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getWindow().setAttributes(attr);
  }

  /**
   * 绑定机具回调接口
   */
  public interface OnBindPosConfirmListener {
    /**
     * 点击确认按钮时回调此方法
     */
    void onConfirm();
  }
}
