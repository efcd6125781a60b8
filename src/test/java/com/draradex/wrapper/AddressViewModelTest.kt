/*
 * Checks that AddressViewModel keeps its area data. The first getAreaData loads the provinces from
 * a local test site. A second call on the same model returns the same holder without a request. A
 * new model asking after the site has stopped fails and shows a toast.
 */
package com.draradex.wrapper

import com.draradex.apparms.utils.ToastUtil
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AddressViewModelTest {
    /**
     * Undoes the scheduler override so later tests get normal threads.
     */
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun asksTheBackendOnlyWhileNoAreasAreHeld() {
        ToastUtil.init(RuntimeEnvironment.getApplication())
        // Requests run on the calling thread, so a failed one has toasted by the time getAreaData returns.
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        val site = startSite()
        val model = AddressViewModel()
        val areas = model.getAreaData()
        waitFor { areas.value != null }
        site.stop()
        assertEquals(listOf("北京市", "广东省", "浙江省"), areas.value!!.provinces.map { it.name })

        assertSame(areas, model.getAreaData())
        idle()
        // No toast shows no request was made, because the site had already stopped.
        assertNull(toast())
        AddressViewModel().getAreaData()
        assertEquals("网络不给力", toast())
    }
}
