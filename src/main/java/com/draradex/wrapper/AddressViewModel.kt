/*
 * Holds the area data as LiveData and starts a backend fetch whenever it is asked for while no
 * value has arrived yet. The fetch builds a LocalUtil from the returned areas and posts it, or, if
 * a value already exists, updates that value in place.
 */
package com.draradex.wrapper

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draradex.network.HttpHelper
import io.reactivex.schedulers.Schedulers

class AddressViewModel : ViewModel() {

    val localUtil: MutableLiveData<LocalUtil> = MutableLiveData()

    fun getAreaData(): MutableLiveData<LocalUtil> {
        // postValue lands later, so calls made before the first result arrives start further
        // fetches.
        if (localUtil.value == null) {
            getAddressList()
        }
        return localUtil
    }

    private fun getAddressList() {
        HttpHelper.getInstance().getApi(Apic::class.java).getAddress("http://backend.example/api/user/userInfo/getAddressList")
                .subscribeOn(Schedulers.newThread())
                .subscribe(object : HttpResultSubscriber<ArrayList<AreaData>>() {
                    override fun onSuccess(data: ArrayList<AreaData>) {
                        val value = localUtil.value
                        if (value == null) {
                            val tmp = LocalUtil()
                            tmp.processData(data)
                            // postValue is needed because the subscriber runs on the background
                            // thread picked by subscribeOn, with no switch back to the main
                            // thread.
                            localUtil.postValue(tmp)
                        } else {
                            // The existing object is changed in place and not re-posted, so
                            // observers are not notified of this update.
                            value.processData(data)
                        }
                    }
                })
    }
}
