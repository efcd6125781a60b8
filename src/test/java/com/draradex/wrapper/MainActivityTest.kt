/*
 * Starts MainActivity signed out and checks the drawer header's sign-in text and default avatar,
 * the borrowFee row's sub-text, and that the menu button opens the drawer and back closes it while
 * the activity stays open.
 */
package com.draradex.wrapper

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout

import com.draradex.apparms.widget.IconTextRow
import com.google.android.material.navigation.NavigationView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsSignedOutOnTheHomeScreenWithTheDrawer() {
        val main = startMain()
        val header = main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        assertEquals("登录", header.findViewById<TextView>(R.id.nick).text.toString())
        assertEquals(R.drawable.credit_card_ic_default_avatar,
            shadowOf(header.findViewById<ImageView>(R.id.avatar).drawable).createdFromResId)
        assertEquals("10.5", subText(main.findViewById<IconTextRow>(R.id.borrowFee)))

        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        main.findViewById<ImageView>(R.id.btnMenu).performClick()
        // Draws and idles for a second so the drawer's slide runs to its end before isDrawerOpen
        // is read.
        frames(main)
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        main.onBackPressed()
        frames(main)
        assertFalse(drawer.isDrawerOpen(Gravity.START))
        // Back with the drawer open is expected to close it rather than finish MainActivity.
        assertFalse(main.isFinishing)
    }
}
