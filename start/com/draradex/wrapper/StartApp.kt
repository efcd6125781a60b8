package com.draradex.wrapper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.draradex.site.SiteServer
import com.google.android.material.navigation.NavigationView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The app's start under Robolectric, its Android host here: the website stand-in on a free
 * loopback port, then MainActivity launched as Android launches it. Prints what the screen shows
 * and writes target/start.png. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val site = SiteServer.start()
        System.setProperty("network.host", site.url())
        println("website stand-in: " + site.url())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val header = activity.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        println("drawer header: " + header.findViewById<TextView>(R.id.nick).text)
        printTexts(activity.findViewById(R.id.viewpager))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: target/start.png")
        site.stop()
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.text.isNotEmpty() && view.isShown) println("  " + view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
