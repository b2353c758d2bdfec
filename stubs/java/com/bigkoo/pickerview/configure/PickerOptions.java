// Stand-in for Android-PickerView's PickerOptions (library not served): the settings the builders
// collect and the picker views read.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public boolean isDialog;
    public String textContentTitle = "";
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textSizeContent = 18;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    /**
     * Unset labels are empty here; the library falls back to its own unit texts.
     */
    public String[] labels = {"", "", "", "", "", ""};
}
