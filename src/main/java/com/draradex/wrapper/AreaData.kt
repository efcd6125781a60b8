/*
 * Tree node for one area; the picker shows its name, and children holds sub-areas or is null.
 */
package com.draradex.wrapper

import com.contrarywind.interfaces.IPickerViewData

data class AreaData(
        val id: Int,
        val name: String,
        val pid: Int,
        var children: List<AreaData>? = null
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return name
    }
}
