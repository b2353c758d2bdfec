// Stand-in for Android-PickerView's TimePickerView (library not served): wheels for year (1900 to
// 2100), month, day, hours, minutes and seconds, each shown when the builder's type says so;
// confirming calls OnTimeSelectListener with the selected date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private final ListView[] wheels = new ListView[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < wheels.length; i++) {
            // Days are recounted only when a year or month item is clicked; the library recounts
            // as its wheels scroll.
            wheels[i] = addWheel(i < 2 ? (parent, view, position, id) -> fillDays(selected(wheels[2])) : null);
            if (!options.type[i]) wheels[i].setVisibility(View.GONE);
        }
        setDate(options.date == null ? Calendar.getInstance() : options.date);
    }

    public void setDate(Calendar date) {
        fill(0, START_YEAR, END_YEAR, date.get(Calendar.YEAR));
        fill(1, 1, 12, date.get(Calendar.MONTH) + 1);
        fillDays(date.get(Calendar.DAY_OF_MONTH) - 1);
        fill(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        fill(4, 0, 59, date.get(Calendar.MINUTE));
        fill(5, 0, 59, date.get(Calendar.SECOND));
    }

    private void fillDays(int dayIndex) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(START_YEAR + selected(wheels[0]), selected(wheels[1]), 1);
        fill(2, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), dayIndex + 1);
    }

    private void fill(int wheel, int from, int to, int value) {
        List<String> texts = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            texts.add(v + options.labels[wheel]);
        }
        setItems(wheels[wheel], texts, value - from);
    }

    @Override
    protected void returnData(View v) {
        if (options.timeSelectListener == null) return;
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(START_YEAR + selected(wheels[0]), selected(wheels[1]), 1 + selected(wheels[2]),
                selected(wheels[3]), selected(wheels[4]), selected(wheels[5]));
        options.timeSelectListener.onTimeSelect(date.getTime(), v);
    }
}
