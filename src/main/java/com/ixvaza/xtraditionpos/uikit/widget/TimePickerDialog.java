/*
 * Wraps a library time picker set to year, month and day only. It shows as a dialog pinned to the
 * bottom of the screen, with a slide animation and light dimming. Each pick goes to the
 * OnTimeSelectListener that is set at the moment of selection, so callers can swap the listener
 * between shows.
 */
package com.ixvaza.xtraditionpos.uikit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerDialog {
  /** 日期选择器 */
  private com.bigkoo.pickerview.view.TimePickerView picker;
  /** 窗体 */
  private Dialog dialog;
  /** 回调监听 */
  private OnTimeSelectListener listener;
  /** 当前Activity接口 */
  private Activity activity;

  public TimePickerDialog(Activity activity) {
    this.activity = activity;
    this.dialog = createDialog(activity);
  }

  /**
   * 生成窗体与组件
   * @param context 上下文对象
   * @return 返回窗体接口
   */
  private Dialog createDialog(Context context) {
    // The wheels start at the current date, and setDate can move them before show.
    final Calendar selectedDate = Calendar.getInstance();

    picker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        if(listener != null) {
          listener.onTimeSelect(date, v);
        }
      }
    }).setType(new boolean[]{true, true, true, false, false, false})
      .isDialog(true)
      .setDate(selectedDate)
      .setLabel("年", "月", "日", "", "", "")
      .build();

    // getDialog can return null. In that case the layout and window changes are skipped, and the
    // dialog field holds that null.
    Dialog dialog = picker.getDialog();

    if(dialog != null) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT,
              Gravity.BOTTOM);

      params.leftMargin = 0;
      params.rightMargin = 0;
      // The container fills the width with no side margins and sits at the bottom.
      picker.getDialogContainerLayout().setLayoutParams(params);
      Window dialogWindow = dialog.getWindow();

      if(dialogWindow != null) {
        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.1f);
      }
    }

    return dialog;
  }

  public void show() {
    if(activity.isFinishing()) return;
    // A show call is ignored while the dialog is already visible, and also once the activity is
    // finishing.
    if(dialog != null && dialog.isShowing()) return;
    dialog.show();
  }

  public void setListener(OnTimeSelectListener listener) {
    this.listener = listener;
  }

  public void setDate(Calendar calendar) {
    picker.setDate(calendar);
  }

  public interface OnTimeSelectListener {
    /**
     * 当用户在界面选中某一时间后，此方法将被回调
     * @param date 选中的日期
     * @param v 视图接口
     */
    void onTimeSelect(Date date, View v);
  }
}
