// Stand-in for Android-PickerView's OptionsPickerView (library not served): up to three linked
// wheels (the second level lists the children of the first's selected item, the third those of
// the second's); confirming calls OnOptionsSelectListener with the three selected indexes.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final ListView wheel1;
    private final ListView wheel2;
    private final ListView wheel3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        // Lower levels here refill only when an item is clicked, since these wheels are plain
        // lists; the library's wheels relink as they scroll.
        wheel1 = addWheel((parent, view, position, id) -> fillSecond());
        wheel2 = addWheel((parent, view, position, id) -> fillThird());
        wheel3 = addWheel(null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setItems(wheel1, texts(options1Items), 0);
        fillSecond();
    }

    private void fillSecond() {
        setItems(wheel2, texts(pick(options2Items, selected(wheel1))), 0);
        fillThird();
    }

    private void fillThird() {
        setItems(wheel3, texts(pick(pick(options3Items, selected(wheel1)), selected(wheel2))), 0);
    }

    @Override
    protected void returnData(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(selected(wheel1), selected(wheel2), selected(wheel3), v);
        }
    }

    private static <E> E pick(List<E> list, int index) {
        return list == null || index >= list.size() ? null : list.get(index);
    }

    private static List<String> texts(List<?> items) {
        if (items == null) return Collections.emptyList();
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }
}
