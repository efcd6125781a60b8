/*
 * Holds a fixed list of supported banks in a LiveData. The list is built on the first call to
 * getBankList and reused on later calls while the value is set.
 */
package com.draradex.wrapper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BankViewModel() : ViewModel() {
    var supportBank = MutableLiveData<ArrayList<SupportBank>>()

    fun getBankList(): MutableLiveData<ArrayList<SupportBank>> {
        // postValue sets the value later on the main thread, so value can still be null straight
        // after the first call and the list can be built again.
        if (supportBank.value == null) {
            bankList()
        }
        return supportBank
    }

    private fun bankList() {
        // Eight entries that differ only in their third argument; every other argument is an empty
        // string or zero.
        val supportBankArrayList = ArrayList<SupportBank>()
        supportBankArrayList.add(SupportBank("", "", "工商银行", 0L, "", 0, 0, 0, 0L))
        supportBankArrayList.add(SupportBank("", "", "建设银行", 0L, "", 0, 0, 0, 0L))
        supportBankArrayList.add(SupportBank("", "", "招商银行", 0L, "", 0, 0, 0, 0L))
        supportBankArrayList.add(SupportBank("", "", "北京银行", 0L, "", 0, 0, 0, 0L))
        supportBankArrayList.add(SupportBank("", "", "中国银行", 0L, "", 0, 0, 0, 0L))
        supportBankArrayList.add(SupportBank("", "", "农业银行", 0L, "", 0, 0, 0, 0L))
        supportBankArrayList.add(SupportBank("", "", "平安银行", 0L, "", 0, 0, 0, 0L))
        supportBankArrayList.add(SupportBank("", "", "华夏银行", 0L, "", 0, 0, 0, 0L))
        supportBank.postValue(supportBankArrayList)
    }
}
