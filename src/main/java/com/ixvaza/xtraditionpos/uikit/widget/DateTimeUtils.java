package com.ixvaza.xtraditionpos.uikit.widget;

import java.text.SimpleDateFormat;

/**
 * Date-time text format of the server (e.g. the VIP expiry).
 */
public class DateTimeUtils {

  public static SimpleDateFormat getDateTimeFormat() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  }
}
