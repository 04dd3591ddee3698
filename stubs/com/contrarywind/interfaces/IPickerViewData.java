// Stand-in for the Android-PickerView wheel library's IPickerViewData (not served by any
// registry): the text an options picker shows for one item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
