package com.ixvaza.xtraditionpos.uikit.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date texts and the start days of the trade query ranges.
 */
public class DateFormatUtils {

  /** yyyy-MM-dd, the shape TradeQueryDialog.parseCalendar reads back */
  public static String formatDate(Date date) {
    return format(date, "yyyy-MM-dd");
  }

  public static String getTime(Date date) {
    return formatDate(date);
  }

  public static String format(Date date, String pattern) {
    return new SimpleDateFormat(pattern).format(date);
  }

  public static Date getYesterday() {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -1);
    return calendar.getTime();
  }

  /** Monday of the current week */
  public static Date getThisWeekStart() {
    Calendar calendar = Calendar.getInstance();
    int daysSinceMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    calendar.add(Calendar.DATE, -daysSinceMonday);
    return calendar.getTime();
  }

  public static Date getThisMonthStart() {
    Calendar calendar = Calendar.getInstance();
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    return calendar.getTime();
  }
}
