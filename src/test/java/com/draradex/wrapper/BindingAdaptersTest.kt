/*
 * Checks the binding adapters on plain views. formatTime falls back to yyyy/MM/dd HH:mm:ss when
 * the pattern is null or empty. The visibility adapters hide only on true and restore VISIBLE on
 * null. bindImageFromUrl keeps the current drawable when the URL is null or empty.
 */
package com.draradex.wrapper

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class BindingAdaptersTest {
    val context = RuntimeEnvironment.getApplication()

    @Test
    fun formatTimeUsesTheGivenPatternOrTheDefault() {
        val view = TextView(context)
        val time = 1_700_000_123_456L
        // Formatted in the default time zone, the same way formatTime is expected to, so the check
        // holds wherever the test runs.
        val default = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(time))
        formatTime(view, time, null)
        assertEquals(default, view.text.toString())
        // Zero is the epoch, a real time, so it is formatted rather than treated as missing.
        formatTime(view, 0L, "MM-dd")
        assertEquals(SimpleDateFormat("MM-dd").format(Date(0L)), view.text.toString())
        formatTime(view, time, "")
        assertEquals(default, view.text.toString())
    }

    @Test
    fun visibilityFlagsHideOnlyOnTrue() {
        val view = View(context)
        bindViewIsGone(view, true)
        assertEquals(View.GONE, view.visibility)
        bindViewIsGone(view, null)
        assertEquals(View.VISIBLE, view.visibility)
        bindViewInvisible(view, true)
        assertEquals(View.INVISIBLE, view.visibility)
        bindViewInvisible(view, null)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun noUrlLeavesTheImageAlone() {
        val view = ImageView(context)
        val image = ColorDrawable(0)
        view.setImageDrawable(image)
        bindImageFromUrl(view, null)
        bindImageFromUrl(view, "")
        assertSame(image, view.drawable)
    }
}
