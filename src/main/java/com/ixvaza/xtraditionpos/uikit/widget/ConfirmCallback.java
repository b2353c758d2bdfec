/*
 * Declares the confirm and cancel click hooks for a prompt dialog.
 */
package com.ixvaza.xtraditionpos.uikit.widget;

public interface ConfirmCallback {
  /**
   * 提示对话框弹出后，当点击对话框的确认按钮，此方法将被回调
   */
  void onConfirm();

  /**
   * 提示对话框弹出后，当点击对话框的取消按钮，此方法将被回调
   */
  void onCancel();
}
