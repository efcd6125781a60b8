/*
 * Drives sign-in, registration and the account pages under Robolectric. Each test clicks through
 * real screens and checks which screen opens next, the toast text and what CreditCardPreference
 * holds. Login enables next only for an account longer than ten characters and a non-blank
 * password, and it stores the account trimmed. An empty phone is the signed-out state, in which
 * every drawer row leads to LoginActivity.
 */
package com.draradex.wrapper

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.draradex.apparms.widget.TitleBar
import com.google.android.material.navigation.NavigationView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * The seven drawer rows; drawerRowsOpenTheirScreens clicks each one while signed out and
     * expects LoginActivity every time.
     */
    private val rows = listOf(R.id.login, R.id.borrowCount, R.id.repayCount, R.id.otherCount, R.id.info, R.id.bankCard, R.id.settings)

    /** Types [account] and [password] into [screen], as the login and register screens take them. */
    private fun type(screen: View, account: String, password: String): TextView {
        // setText fires the screen's watchers, so the returned next button already reflects both
        // values.
        screen.findViewById<EditText>(R.id.account).setText(account)
        screen.findViewById<EditText>(R.id.password).setText(password)
        return screen.findViewById(R.id.next)
    }

    private fun assertHeader(screen: View, nick: String, avatar: Int) {
        assertEquals(nick, screen.findViewById<TextView>(R.id.nick).text.toString())
        // Compares the resource id the avatar drawable came from, through Robolectric's shadow,
        // which tells the male and default avatars apart.
        assertEquals(avatar, shadowOf(screen.findViewById<ImageView>(R.id.avatar).drawable).createdFromResId)
    }

    @Test
    fun signInStoresThePhoneAndTheHeaderShowsIt() {
        // Keeps the controller so pause and resume can be driven before the header is checked
        // again.
        val controller = mainController()
        val header = controller.get().findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        header.findViewById<View>(R.id.borrowCount).performClick()
        val login = next(controller.get(), LoginActivity::class.java)
        val screen = login.window.decorView
        // Ten characters are one short of the rule.
        assertFalse(type(screen, "1391234567", "secret").isEnabled)
        // A password of only spaces counts as blank.
        assertFalse(type(screen, "13912345678", "  ").isEnabled)
        // Thirteen characters with the spaces, so next is enabled, yet the stored phone is
        // trimmed.
        val next = type(screen, " 13912345678 ", "secret")
        assertTrue(next.isEnabled)
        next.performClick()
        assertEquals("登录成功", toast())
        assertTrue(login.isFinishing)
        assertEquals("13912345678", CreditCardPreference.get().phone)
        controller.pause().resume()
        // The nick is "用户" followed by the phone's last four digits: 13912345678 gives "用户5678".
        assertHeader(header, "用户5678", R.drawable.credi_card_ic_avatar_male)

        // Spaces count towards the eleven characters, so a short account is stored and shown whole.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(again.window.decorView, "         88", "secret").performClick()
        // Eleven characters pass the rule, and trimming leaves only "88".
        assertEquals("88", CreditCardPreference.get().phone)
        controller.pause().resume()
        assertHeader(header, "用户88", R.drawable.credi_card_ic_avatar_male)
        // A freshly hosted MineFragment shows the same nick for the same phone as the drawer
        // header.
        assertHeader(host(MineFragment::class.java, phone = "88").requireView(), "用户88", R.drawable.credi_card_ic_avatar_male)
    }

    @Test
    fun registerStoresThePhoneAndClosesTheLoginScreen() {
        val main = startMain()
        main.findViewById<View>(R.id.borrow).performClick()
        val login = next(main, LoginActivity::class.java)
        login.findViewById<View>(R.id.register).performClick()
        // Captured before the register screen opens, so the register host's result can be returned
        // to login as the answer to this request.
        val request = shadowOf(login).peekNextStartedActivityForResult().intent
        val register = nextFragment(login, RegisterFragment::class.java)
        val next = type(register.requireView(), "13912345678", "")
        assertFalse(next.isEnabled)
        type(register.requireView(), "13912345678", "secret").performClick()
        assertEquals("注册成功", toast())
        assertEquals("13912345678", CreditCardPreference.get().phone)
        val host = shadowOf(register.requireActivity())
        assertTrue(register.requireActivity().isFinishing)
        // Login finishing on that result is what closes the login screen after a successful
        // registration.
        shadowOf(login).receiveResult(request, host.resultCode, host.resultIntent)
        assertTrue(login.isFinishing)
    }

    @Test
    fun drawerRowsOpenTheirScreens() {
        val signedOut = startMain()
        val outHeader = signedOut.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        rows.forEach {
            outHeader.findViewById<View>(it).performClick()
            // nextStartedActivity also removes the intent from Robolectric's queue, so each row is
            // checked on its own.
            assertEquals(LoginActivity::class.java.name, shadowOf(signedOut).nextStartedActivity.component!!.className)
        }

        val main = startMain("13912345678")
        val header = main.findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        // Each count row opens an EmptyFragment whose title bar reads the row's title.
        mapOf(R.id.borrowCount to "借款", R.id.repayCount to "已还款", R.id.otherCount to "待还款").forEach { (row, title) ->
            header.findViewById<View>(row).performClick()
            val empty = nextFragment(main, EmptyFragment::class.java)
            assertEquals(title, empty.requireView().findViewById<TitleBar>(R.id.titleBar).title)
        }
        header.findViewById<View>(R.id.info).performClick()
        nextFragment(main, AuthInfoFragment::class.java)
        header.findViewById<View>(R.id.bankCard).performClick()
        val bank = nextFragment(main, BankFragment::class.java)
        assertEquals("银行卡", bank.requireView().findViewById<TitleBar>(R.id.titleBar).title)
        header.findViewById<View>(R.id.settings).performClick()
        nextFragment(main, WrapperSettingsFragment::class.java)

        // Once authed, the info row only shows a toast instead of opening the identity form.
        CreditCardPreference.get().authed = true
        header.findViewById<View>(R.id.info).performClick()
        assertEquals("已经认证过了", toast())
        CreditCardPreference.get().authed = false
        // With authed false and MineFragment.testPhone stored, the info row starts nothing. The
        // test expects exactly two toasts in all by this point.
        CreditCardPreference.get().phone = MineFragment.testPhone
        header.findViewById<View>(R.id.info).performClick()
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertEquals(2, ShadowToast.shownToastCount())
    }

    @Test
    fun accountPageShowsTheUserAndOpensRows() {
        val mine = host(MineFragment::class.java)
        assertHeader(mine.requireView(), "用户5678", R.drawable.credi_card_ic_avatar_male)
        mine.requireView().findViewById<View>(R.id.repayCount).performClick()
        assertEquals("已还款", nextFragment(mine.requireActivity(), EmptyFragment::class.java)
            .requireView().findViewById<TitleBar>(R.id.titleBar).title)

        // An empty phone gives the signed-out header: nick "登录", the default avatar, and even the
        // settings row leads to login.
        val signedOut = host(MineFragment::class.java, phone = "")
        assertHeader(signedOut.requireView(), "登录", R.drawable.credit_card_ic_default_avatar)
        signedOut.requireView().findViewById<View>(R.id.settings).performClick()
        next(signedOut.requireActivity(), LoginActivity::class.java)
    }
}
