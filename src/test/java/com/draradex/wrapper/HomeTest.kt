/*
 * Exercises the home screen's loan flow. Picking an amount and a term updates the fee. The borrow
 * button checks its gates in order: signed in, no pending application, authed, bank card. Only
 * then does it show the confirm dialog, whose confirm sets borrowed. The message confirm dialog is
 * also shown on its own to check its layout.
 */
package com.draradex.wrapper

import android.view.View
import android.widget.TextView

import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.wrapper.dialog.MsgConfirmController

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun loanTermsSetTheFee() {
        val main = startMain()
        main.findViewById<View>(R.id.borrowAmount).performClick()
        assertEquals(main.resources.getStringArray(R.array.loan_amount).toList(), columns()[0])
        // Index 3 of the amount array reads "2000元", and the fee then shows 14.
        pick(3)
        assertEquals("2000元", subText(main.findViewById(R.id.borrowAmount)))
        assertEquals("14", subText(main.findViewById(R.id.borrowFee)))
        main.findViewById<View>(R.id.borrowDays).performClick()
        assertEquals(main.resources.getStringArray(R.array.loan_time).toList(), columns()[0])
        // For the same 2000 amount, index 1 gives 14 days and a fee of 28, twice the fee before
        // the term was picked.
        pick(1)
        assertEquals("14天", subText(main.findViewById(R.id.borrowDays)))
        assertEquals("28", subText(main.findViewById(R.id.borrowFee)))
    }

    @Test
    fun borrowPassesTheGatesInOrder() {
        val signedOut = startMain()
        signedOut.findViewById<View>(R.id.borrow).performClick()
        next(signedOut, LoginActivity::class.java)

        val main = startMain("13912345678")
        val borrow = main.findViewById<View>(R.id.borrow)
        val preference = CreditCardPreference.get()
        preference.borrowed = true
        borrow.performClick()
        idle()
        assertEquals("申请正在审核！", toast())
        preference.borrowed = false
        borrow.performClick()
        nextFragment(main, AuthInfoFragment::class.java)
        preference.authed = true
        borrow.performClick()
        nextFragment(main, AddBankFragment::class.java)
        preference.hasBank = true
        borrow.performClick()

        val dialog = dialog()
        assertEquals("1500元", subText(dialog.findViewById(R.id.loanAmount)))
        // The deadline is seven days from now, compared by date only, so the milliseconds between
        // the two clock reads do not matter.
        val due = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L
        assertEquals(SimpleDateFormat("yyyy/MM/dd").format(due), subText(dialog.findViewById(R.id.deadline)))
        // The repayment exceeds the 1500 loan by 10.5.
        assertEquals("1510.5元", subText(dialog.findViewById(R.id.repayAmount)))
        dialog.findViewById<View>(R.id.confirm).performClick()
        idle()
        assertEquals("申请已提交!", toast())
        assertFalse(dialog.isShowing)
        // Confirming sets borrowed, so the next borrow click would meet the under-review toast.
        assertTrue(preference.borrowed)
    }

    @Test
    fun messageDialogShowsItsLayout() {
        val main = startMain()
        SmartDialog.with(main).setCustomViewController(MsgConfirmController(main)).setWidthScale(0.8f).show()
        assertTrue(dialog().isShowing)
        // single() fails unless the layout holds exactly one TextView, which must read "提示".
        assertEquals("提示", views(dialog().window!!.decorView, TextView::class.java).single().text)
    }
}
