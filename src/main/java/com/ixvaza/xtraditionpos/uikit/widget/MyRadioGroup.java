package com.ixvaza.xtraditionpos.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * Radio group of the trade state filter.
 */
public class MyRadioGroup extends RadioGroup {

  public MyRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
