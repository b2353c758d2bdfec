// Stand-in for Android-PickerView's wheelview IPickerViewData (library not served): an item that
// tells the picker the text to show for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
