package com.draradex.wrapper

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.draradex.apparms.widget.IconTextRow
import com.draradex.site.SiteServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedLooper
import org.robolectric.shadows.ShadowToast

import java.time.Duration

/** Shared set-up of the Robolectric tests: the app's screens reached as a user reaches them. */

/** MainActivity started as the launcher starts it, signed in with [phone] unless it is blank. */
fun mainController(phone: String = ""): ActivityController<MainActivity> {
    CreditCardPreference.init(RuntimeEnvironment.getApplication())
    CreditCardPreference.get().phone = phone
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

fun startMain(phone: String = ""): MainActivity = mainController(phone).get()

/** The activity [from] started last, which must be a [cls], brought up as Android would. */
fun <T : Activity> nextController(from: Activity, cls: Class<T>): ActivityController<T> {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup()
}

fun <T : Activity> next(from: Activity, cls: Class<T>): T = nextController(from, cls).get()

/** The fragment that the UniqueActivity [host] shows, which must be a [cls]. */
fun <T : Fragment> shown(host: Activity, cls: Class<T>): T {
    val fragment = (host as UniqueActivity).supportFragmentManager.findFragmentById(android.R.id.content)
    assertEquals(cls, fragment!!.javaClass)
    @Suppress("UNCHECKED_CAST")
    return fragment as T
}

/** The fragment that the UniqueActivity [from] started last shows, which must be a [cls]. */
fun <T : Fragment> nextFragment(from: Activity, cls: Class<T>): T = shown(next(from, UniqueActivity::class.java), cls)

/** UniqueActivity hosting [cls] as the app's launcher opens it from MainActivity. */
fun hosting(cls: Class<out Fragment>, vararg extras: Pair<String, String>, phone: String = "13912345678"): ActivityController<UniqueActivity> {
    val main = startMain(phone)
    val launcher = UniqueActivity.launcher(main, cls)
    extras.forEach { launcher.putExtra(it.first, it.second) }
    launcher.execute()
    return nextController(main, UniqueActivity::class.java)
}

fun <T : Fragment> host(cls: Class<T>, vararg extras: Pair<String, String>, phone: String = "13912345678"): T =
    shown(hosting(cls, *extras, phone = phone).get(), cls)

/** Runs the main looper through the next second, animations included. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Draws [activity]'s screen frame by frame for a second, as the display would, so animations run. */
fun frames(activity: Activity) {
    val screen = activity.window.decorView
    val canvas = Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))
    repeat(60) {
        screen.draw(canvas)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
}

/** Runs the main looper until [done] holds, failing after ten seconds. */
fun waitFor(done: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
    val deadline = System.currentTimeMillis() + 10_000
    looper.idle()
    while (!done() && System.currentTimeMillis() < deadline) {
        looper.poll(100)
        looper.idle()
    }
    assertTrue("timed out", done())
}

/** The website and backend stand-in, with the app's HTTP client pointed at it. */
fun startSite(): SiteServer {
    val site = SiteServer.start()
    System.setProperty("network.host", site.url())
    return site
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()

fun dialog(): Dialog = ShadowDialog.getLatestDialog()

fun <T : View> views(root: View, cls: Class<T>): List<T> {
    val found = mutableListOf<T>()
    if (cls.isInstance(root)) found.add(cls.cast(root))
    if (root is ViewGroup) (0 until root.childCount).forEach { found.addAll(views(root.getChildAt(it), cls)) }
    return found
}

fun click(root: View, text: String) {
    views(root, TextView::class.java).first { it.text.toString() == text }.performClick()
    idle()
}

fun subText(row: IconTextRow): String = (row.getChildAt(1) as TextView).text.toString()

/** The shown picker's columns, each a list of its entries. */
fun columns(): List<List<String>> =
    views(dialog().window!!.decorView, NumberPicker::class.java).map { it.displayedValues.toList() }

/** Turns the shown picker's columns to [positions], as a finger would, and taps 确定. */
fun pick(vararg positions: Int) {
    val pickers = views(dialog().window!!.decorView, NumberPicker::class.java)
    positions.forEachIndexed { column, position ->
        val old = pickers[column].value
        pickers[column].value = position
        shadowOf(pickers[column]).onValueChangeListener?.onValueChange(pickers[column], old, position)
    }
    click(dialog().window!!.decorView, "确定")
}
