// Stand-in for the Android-PickerView library: an item that supplies its own picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
