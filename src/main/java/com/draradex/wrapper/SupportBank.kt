/*
 * A bank entry as a picker lists it: getPickerViewText returns bankName, so the picker shows names
 * while the other fields stay with the chosen item.
 */
package com.draradex.wrapper

import com.contrarywind.interfaces.IPickerViewData

data class SupportBank(
        val bankIcon: String,
        val bankCode: String,
        val bankName: String,
        val id: Long,
        val remark: String,
        val status: Int,
        val sort: Int,
        val type: Int,
        val createTime: Long
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return bankName
    }
}
