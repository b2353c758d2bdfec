/*
 * Collects trade query filters and hands them to an OnQueryListener when confirm is tapped. The
 * filters are a preset time range, a start date, an end date and a trade state. onCreate inflates
 * the layout, looks up the views and checks the defaults, then fills both dates with today, then
 * binds the click listeners. In initViews the preset radio listener is attached after the initial
 * check, so the check does not fire it. Picking a preset rewrites the two date texts. Tapping
 * either date opens one shared TimePickerDialog, and its listener is replaced on each tap so the
 * pick lands in the field that was tapped.
 */
package com.ixvaza.xtraditionpos.uikit.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvaza.xtraditionpos.uikit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 交易查询筛选条件窗体
 */
public class TradeQueryDialog extends Dialog {

  /** 交易时间范围RadioGroup */
  private RadioGroup timeRadioGroup;
  /** 开始时间输入框 */
  private TextView startTimeView;
  /** 结束时间输入框 */
  private TextView stopTimeView;
  /** 交易状态RadioGroup */
  private MyRadioGroup stateRadioGroup;
  /** 重置按钮 */
  private Button resetButton;
  /** 确认按钮 */
  private Button confirmButton;
  /** 取消按钮 */
  private TextView cancelView;
  /** 时间选择对话框 */
  private TimePickerDialog timePicker;
  /** 查询条件回调监听器 */
  private OnQueryListener queryListener;
  /** 当前Activity接口 */
  private Activity activity;

  /**
   * Keeps the activity because initViews builds the time picker from it.
   */
  public TradeQueryDialog(@NonNull Activity activity) {
    super(activity, R.style.MyDialog);
    this.activity = activity;
  }

  /**
   * 获取当前查询的选中的交易时间范围
   * @param group 交易时间范围的RadioGroup
   * @return 返回当前选中的交易时间段（0：今日 1：昨日 2：本周 3：本月）默认为今日
   */
  private int getTimeRange(RadioGroup group) {
    int checkedId = group.getCheckedRadioButtonId();

    if(checkedId == R.id.id_dialog_trade_query_time_readio_today) return 0;
    if(checkedId == R.id.id_dialog_trade_query_time_readio_yesterday) return 1;
    if(checkedId == R.id.id_dialog_trade_query_time_readio_this_week) return 2;
    if(checkedId == R.id.id_dialog_trade_query_time_readio_this_month) return 3;

    // Reached when nothing is checked, because getCheckedRadioButtonId then returns -1, which
    // matches none of the ids.
    return 0;
  }

  /**
   * 获取当前选中的交易状态
   * @param group 交易状态的RadioGroup
   * @return 返回交易状态
   */
  private int getStateCode(MyRadioGroup group) {
    int checkedId = group.getCheckedRadioButtonId();

    // The all option maps to 10, and the other options map to 0 and 3 through 6. This method never
    // returns 1 or 2, and any unmatched id is treated as all.
    if(checkedId == R.id.id_dialog_trade_query_state_readio_all) return 10;
    if(checkedId == R.id.id_dialog_trade_query_state_readio_success) return 0;
    if(checkedId == R.id.id_dialog_trade_query_state_readio_revoke) return 3;
    if(checkedId == R.id.id_dialog_trade_query_state_readio_correct) return 4;
    if(checkedId == R.id.id_dialog_trade_query_state_await_readio_correct) return 5;
    if(checkedId == R.id.id_dialog_trade_query_state_readio_refund) return 6;

    return 10;
  }

  /**
   * 将传入的文本时间转换成Calendar对象
   * @param dateString 待转换的时间字符串
   * @return 返回一个Calendar对象
   */
  private Calendar parseCalendar(String dateString) {
    Calendar instance = Calendar.getInstance();
    // An empty text gives the current date and time unchanged.
    if(TextUtils.isEmpty(dateString)) return instance;

    // The text is split on dashes into year, month and day. Calendar months count from zero, so a
    // month part of 12 is passed to set as 11. An empty piece, as between two adjacent dashes,
    // returns the current date instead.
    String[] dates = dateString.split("-");
    int[] calendarParams = new int[dates.length];

    for(int i = 0; i < dates.length; i ++) {
      if(!TextUtils.isEmpty(dates[i])) {
        // A piece that is not a number makes Integer.parseInt throw NumberFormatException.
        calendarParams[i] = Integer.parseInt(dates[i]);
      } else {
        return instance;
      }
    }

    // Only year, month and day are set, so the hour and minute keep the current time of day.
    instance.set(calendarParams[0], calendarParams[1] - 1, calendarParams[2]);
    return instance;
  }

  /**
   * 初始化视图
   */
  private void initViews() {
    timePicker = new TimePickerDialog(activity);
    cancelView = findViewById(R.id.id_popupwindow_trade_query_cancel);
    startTimeView = findViewById(R.id.id_trade_query_screen_start_time);
    stopTimeView = findViewById(R.id.id_trade_query_screen_stop_time);
    timeRadioGroup = findViewById(R.id.id_dialog_trade_query_time_radio_group);
    stateRadioGroup = findViewById(R.id.id_dialog_trade_query_state_radio_group);
    resetButton = findViewById(R.id.id_dialog_trade_query_reset_button);
    confirmButton = findViewById(R.id.id_dialog_trade_query_confirm_button);

    timeRadioGroup.check(R.id.id_dialog_trade_query_time_readio_today);
    stateRadioGroup.check(R.id.id_dialog_trade_query_state_readio_all);

    timeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every preset except yesterday uses now as the end date. Today uses the current date for
        // both ends, while this week and this month start at the period start from
        // DateFormatUtils.
        Calendar endDate = Calendar.getInstance();

        if(checkedId == R.id.id_dialog_trade_query_time_readio_today) {
          startTimeView.setText(DateFormatUtils.formatDate(endDate.getTime()));
        } else if(checkedId == R.id.id_dialog_trade_query_time_readio_yesterday) {
          startTimeView.setText(DateFormatUtils.formatDate(DateFormatUtils.getYesterday()));
          stopTimeView.setText(DateFormatUtils.formatDate(DateFormatUtils.getYesterday()));
          // Returns early so the shared end-date assignment below does not replace yesterday with
          // today.
          return;
        } else if(checkedId == R.id.id_dialog_trade_query_time_readio_this_week) {
          startTimeView.setText(DateFormatUtils.formatDate(DateFormatUtils.getThisWeekStart()));
        } else if(checkedId == R.id.id_dialog_trade_query_time_readio_this_month) {
          startTimeView.setText(DateFormatUtils.formatDate(DateFormatUtils.getThisMonthStart()));
        } else {
          // An unknown id, such as -1 after the check is cleared, leaves both texts as they were.
          return;
        }

        stopTimeView.setText(DateFormatUtils.formatDate(endDate.getTime()));
      }
    });
  }

  /**
   * 设置今日日期（默认）
   */
  private void setTodayDates() {
    // Fills both fields with today in yyyy-MM-dd form, the shape that parseCalendar splits back.
    startTimeView.setText(createDateFormat().format(new Date()));
    stopTimeView.setText(createDateFormat().format(new Date()));
  }

  /**
   * 绑定监听器
   */
  private void bindListeners() {
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The preset and the two dates are read separately. A date picked by hand is sent as
        // shown, while timeRange still reports whichever preset is checked.
        int timeRange = getTimeRange(timeRadioGroup);
        String startTime = startTimeView.getText().toString();
        String stopTime = stopTimeView.getText().toString();
        int stateCode = getStateCode(stateRadioGroup);

        if(queryListener != null) {
          queryListener.onQuery(timeRange, startTime, stopTime, stateCode);
        }

        // The dialog closes whether or not a listener is set.
        dismiss();
      }
    });

    resetButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reset sets both dates back to today and the state back to all, and it does not touch the
        // time range radio check.
        startTimeView.setText(createDateFormat().format(new Date()));
        stopTimeView.setText(createDateFormat().format(new Date()));
        stateRadioGroup.check(R.id.id_dialog_trade_query_state_readio_all);
      }
    });

    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    startTimeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The picker opens on the date shown in the field, or on now if the field is empty.
        timePicker.setDate(parseCalendar(startTimeView.getText().toString()));
        // Replacing the listener on each tap sends this pick from the shared picker to the start
        // field.
        timePicker.setListener(new TimePickerDialog.OnTimeSelectListener() {
          @Override
          public void onTimeSelect(Date date, View v) {
            startTimeView.setText(DateFormatUtils.formatDate(date));
          }
        });
        timePicker.show();
      }
    });

    stopTimeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        timePicker.setDate(parseCalendar(stopTimeView.getText().toString()));
        // This tap uses the same shared picker as the start field, but this listener sends the
        // pick to the end field.
        timePicker.setListener(new TimePickerDialog.OnTimeSelectListener() {
          @Override
          public void onTimeSelect(Date date, View v) {
            stopTimeView.setText(DateFormatUtils.formatDate(date));
          }
        });
        timePicker.show();
      }
    });
  }

  /**
   * 传入查询条件回调接口
   * @param listener 查询条件回调接口，为null时不回调
   * @return 返回当前对话框
   */
  public TradeQueryDialog setQueryListener(OnQueryListener listener) {
    this.queryListener = listener;
    return this;
  }

  /**
   * 生成日期格式对象
   * @return 返回yyyy-MM-dd时间格式
   */
  public SimpleDateFormat createDateFormat() {
    return new SimpleDateFormat("yyyy-MM-dd");
  }

  /**
   * 当前方法将在 Dialog 窗体创建时被回调
   * @param savedInstanceState Bundle对象，可能为Null
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_trade_query_screen);
    setCancelable(true);

    initViews();
    setTodayDates();
    bindListeners();
  }

  @Override
  public void show() {
    super.show();
    // After super.show() the window is stretched to the full screen width and centered, with no
    // decor padding.
    WindowManager.LayoutParams attr = getWindow().getAttributes();
    attr.gravity = Gravity.CENTER;
    attr.width = WindowManager.LayoutParams.MATCH_PARENT;
    attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getWindow().setAttributes(attr);
  }

  /**
   * 查询条件回调接口
   */
  public interface OnQueryListener {
    /**
     * 点击确认按钮时回调此方法
     * @param timeRange 交易时间范围（0：今日 1：昨日 2：本周 3：本月）默认为今日
     * @param startTime 交易开始时间
     * @param endTime 交易结束时间
     * @param stateCode 交易状态码
     */
    void onQuery(int timeRange, String startTime, String endTime, int stateCode);
  }
}
