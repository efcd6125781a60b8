/*
 * Checks how HttpResultSubscriber handles one HttpResult by its code: 200 reaches onSuccess, 211
 * and 214 are dropped silently, any other code toasts its message, and a failed request toasts a
 * network notice. Each subscriber built here adds what onSuccess receives to got, so a test
 * asserts on that list and on the latest toast. ToastUtil is set up before every test so the
 * toasting paths have a context.
 */
package com.draradex.wrapper

import com.draradex.apparms.utils.ToastUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class HttpResultSubscriberTest {
    /**
     * JUnit makes a new instance for each test, so this list starts empty in every one.
     */
    val got = mutableListOf<Any?>()

    @Before
    fun init() = ToastUtil.init(RuntimeEnvironment.getApplication())

    @Test
    fun code200PassesTheDataOn() {
        val data = arrayListOf(AreaData(1, "北京市", 0))
        list().onNext(HttpResult(200, data, ""))
        assertEquals(listOf(data), got)
        assertNull(toast())
    }

    @Test
    fun code200WithoutDataPassesANewInstanceOnlyWhereOneCanBeMade() {
        list().onNext(HttpResult(200, null, ""))
        object : HttpResultSubscriber<String>() {
            override fun onSuccess(data: String) { got.add(data) }
        }.onNext(HttpResult(200, null, ""))
        // AreaData has no no-argument constructor.
        object : HttpResultSubscriber<AreaData>() {
            override fun onSuccess(data: AreaData) { got.add(data) }
        }.onNext(HttpResult(200, null, ""))
        // Three calls but two entries: the list subscriber gets an empty ArrayList, the String one
        // an empty string, and the AreaData one is never called.
        assertEquals(listOf(arrayListOf<AreaData>(), ""), got)
    }

    @Test
    fun codes211And214NeitherSucceedNorToast() {
        list().onNext(HttpResult(211, arrayListOf(), "过期"))
        list().onNext(HttpResult(214, arrayListOf(), "过期"))
        assertEquals(listOf<Any>(), got)
        assertNull(toast())
    }

    @Test
    fun otherCodesToastTheirMessage() {
        list().onNext(HttpResult(500, arrayListOf(), "服务器错误"))
        assertEquals(listOf<Any>(), got)
        assertEquals("服务器错误", toast())
    }

    @Test
    fun errorsToastABadNetwork() {
        list().onError(IOException())
        assertEquals("网络不给力", toast())
    }

    private fun list() = object : HttpResultSubscriber<ArrayList<AreaData>>() {
        override fun onSuccess(data: ArrayList<AreaData>) { got.add(data) }
    }
}
