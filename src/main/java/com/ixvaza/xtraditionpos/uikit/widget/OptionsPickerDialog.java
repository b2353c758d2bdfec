package com.ixvaza.xtraditionpos.uikit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ixvaza.xtraditionpos.uikit.R;
import com.ixvaza.xtraditionpos.uikit.widget.bean.PickerItemBean;

import java.util.List;

/**
 * Holds the picker built in createDialog and the lists it shows. The second and third levels are
 * optional and may be null.
 */
public class OptionsPickerDialog {
  /** 普通选择器 */
  private com.bigkoo.pickerview.view.OptionsPickerView picker;
  /** 选择对话框 */
  private Dialog dialog;
  /** 是否使用对话框 */
  private boolean useDialog = true;
  /** 选择器回调 */
  private OnOptionsSelectedListener listener;
  /** 第一项内容项 */
  private List<PickerItemBean> items;
  /** 第二项内容项 */
  private List<List<String>> secondItems;
  /** 第三项内容项 */
  private List<List<List<String>>> thirdItems;
  /** 当前Activity接口 */
  private Activity activity;
  /** 标题 */
  private String title;

  public OptionsPickerDialog(Activity activity, String title, boolean useDialog) {
    // title and useDialog must be assigned before createDialog, which reads them while building
    // the picker.
    this.title = title;
    this.activity = activity;
    this.useDialog = useDialog;
    this.dialog = createDialog(activity);
  }

  /**
   * 生成选择器
   * @param context 上下文对象
   * @return 返回选择器窗体
   */
  private Dialog createDialog(Context context) {
    picker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // Turns the selected indexes back into text; an empty level yields "". secondItems is
        // indexed by options1, and thirdItems by options1 then options2. The nested lists must
        // therefore line up with the first-level list.
        String text1 = items.size() > 0 ? items.get(options1).getPickerViewText() : "";
        String text2 = "";
        String text3 = "";

        if(secondItems != null) {
          text2 = secondItems.size() > 0 && secondItems.get(options1).size() > 0 ?
                  secondItems.get(options1).get(options2) : "";
        }

        if(thirdItems != null) {
          text3 = thirdItems.size() > 0 && thirdItems.get(options1).size() > 0 &&
                  thirdItems.get(options1).get(options2).size() > 0 ?
                  thirdItems.get(options1).get(options2).get(options3) : "";
        }

        if(listener != null) {
          listener.onOptionsSelected(text1, text2, text3);
        }
      }
    }).setTitleText(title)
            .isDialog(useDialog)
            .setDividerColor(0xFF000000)
            .setSubmitText("确定")
            .setCancelText("取消")
            .setTextColorCenter(0xFF000000)
            .setContentTextSize(20)
            .build();

    // Without dialog mode this returns null. The dialog field then stays null, and show goes to
    // picker.show() instead.
    if(useDialog) {
      Dialog dialog = picker.getDialog();
      if(dialog != null) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.leftMargin = 0;
        params.rightMargin = 0;
        picker.getDialogContainerLayout().setLayoutParams(params);
        Window window = dialog.getWindow();

        if(window != null) {
          window.setWindowAnimations(R.style.picker_view_slide_anim);
          window.setGravity(Gravity.BOTTOM);
          // Dims the content behind the dialog only lightly (10%).
          window.setDimAmount(0.1f);
        }
      }
      return dialog;
    } else {
      return null;
    }
  }

  /**
   * 传入监听器
   * @param listener 监听器
   * @return 组件实体
   */
  public OptionsPickerDialog setListener(OnOptionsSelectedListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * 给组件传入数据
   * @param firstItems 第一项的数据
   * @return 返回自己的实体
   */
  public OptionsPickerDialog setItems(List<PickerItemBean> firstItems) {
    // Missing levels are passed on as null, and the callback then reports "" for them.
    setItems(firstItems, null);
    return this;
  }

  /**
   * 给组件传入数据
   * @param firstItems 第一级数据
   * @param secondItems 第二级数据
   * @return 返回自己的实体
   */
  public OptionsPickerDialog setItems(List<PickerItemBean> firstItems, List<List<String>> secondItems) {
    setItems(firstItems, secondItems, null);
    return this;
  }

  /**
   * 给组件传入数据
   * @param firstItems 第一级数据
   * @param secondItems 第二级数据
   * @param thirdItems 第三级数据
   * @return 返回自己的实体
   */
  public OptionsPickerDialog setItems(List<PickerItemBean> firstItems, List<List<String>> secondItems, List<List<List<String>>> thirdItems) {
    this.items = firstItems;
    this.secondItems = secondItems;
    this.thirdItems = thirdItems;
    // The fields and the picker get the same lists, so the callback's indexes match what is shown.
    // This must be called before the user can pick.
    picker.setPicker(firstItems, secondItems, thirdItems);
    return this;
  }

  /**
   * 展示组件
   */
  public void show() {
    // Does nothing while the activity is finishing. Showing a window there can fail with a bad
    // window token.
    if(activity.isFinishing()) return;

    if(useDialog) {
      // A second show while the dialog is already visible is ignored.
      if(dialog != null && dialog.isShowing()) return;
      dialog.show();
    } else {
      picker.show();
    }
  }

  /**
   * 选择器结果回调
   */
  public interface OnOptionsSelectedListener {
    /**
     * 当用户对界面进行选择后，回调此方法
     * @param firstValue 第一级选中的数据
     * @param secondValue 第二级选中的数据
     * @param thirdValue 第三级选中的数据
     */
    void onOptionsSelected(String firstValue, String secondValue, String thirdValue);
  }
}
