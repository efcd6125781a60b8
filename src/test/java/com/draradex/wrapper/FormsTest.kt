/*
 * Fills each form page in its own host activity and checks the same pattern. Picker columns come
 * from the expected list, and save or next stays disabled until every required field holds text. A
 * successful save shows a toast, sets the matching CreditCardPreference flag and finishes the
 * host. Also covers settings signed in and out, logout clearing all stored state, and feedback
 * image picks through a faked activity result.
 */
package com.draradex.wrapper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FormsTest {
    /**
     * setText fires the screen's text watchers, so each call can change a button's enabled state.
     */
    private fun text(screen: View, id: Int, value: String) = screen.findViewById<TextView>(id).setText(value)

    @Test
    fun identityAuthSavesOnceEveryFieldHoldsText() {
        val auth = host(AuthInfoFragment::class.java)
        val screen = auth.requireView()
        screen.findViewById<View>(R.id.education).performClick()
        // The picker's first column is exactly the education array resource, in order.
        assertEquals(auth.resources.getStringArray(R.array.credit_card_education_array).toList(), columns()[0])
        // Index 3 of that array is "本科", and the pick is written into the education field.
        pick(3)
        assertEquals("本科", screen.findViewById<TextView>(R.id.education).text.toString())
        val save = screen.findViewById<View>(R.id.save)
        text(screen, R.id.name, "张三")
        text(screen, R.id.idCard, "110101199001011234")
        text(screen, R.id.cityAddress, "广东省广州市天河区")
        // With three of the four text fields filled, save stays disabled; the fourth enables it.
        assertFalse(save.isEnabled)
        text(screen, R.id.address, "天河路1号")
        assertTrue(save.isEnabled)
        save.performClick()
        assertEquals("保存成功", toast())
        // Saving sets authed, one of the flags the borrow button checks before the loan dialog.
        assertTrue(CreditCardPreference.get().authed)
        assertTrue(auth.requireActivity().isFinishing)
    }

    @Test
    fun bankCardPageOpensAddBankCard() {
        val bank = host(BankFragment::class.java, "title" to "银行卡")
        val bottom = bank.requireView().findViewById<TextView>(R.id.bottom)
        assertEquals("添加银行卡", bottom.text.toString())
        bottom.performClick()
        nextFragment(bank.requireActivity(), AddBankFragment::class.java)
        // The image view is a second way into the same add page.
        bank.requireView().findViewById<View>(R.id.imageView).performClick()
        nextFragment(bank.requireActivity(), AddBankFragment::class.java)
    }

    @Test
    fun addBankCardSavesOnceEveryFieldHoldsText() {
        val add = host(AddBankFragment::class.java)
        val screen = add.requireView()
        screen.findViewById<View>(R.id.bankName).performClick()
        // Lets pending tasks run before the bank column is read.
        idle()
        // Eight banks in this order; index 2 picks "招商银行".
        assertEquals(listOf("工商银行", "建设银行", "招商银行", "北京银行", "中国银行", "农业银行", "平安银行", "华夏银行"), columns()[0])
        pick(2)
        assertEquals("招商银行", screen.findViewById<TextView>(R.id.bankName).text.toString())
        val save = screen.findViewById<View>(R.id.save)
        text(screen, R.id.branchName, "天河支行")
        assertFalse(save.isEnabled)
        text(screen, R.id.cardNo, "6225880000000000")
        assertTrue(save.isEnabled)
        save.performClick()
        assertEquals("提交成功等待审核!", toast())
        // Saving sets hasBank, the last flag the borrow button checks before showing the loan
        // dialog.
        assertTrue(CreditCardPreference.get().hasBank)
        assertTrue(add.requireActivity().isFinishing)
    }

    @Test
    fun settingsOpenTheirScreensAndLogOut() {
        val signedOut = host(WrapperSettingsFragment::class.java, phone = "")
        // Signed out, logout is hidden and both rows lead to login instead of their own pages.
        assertEquals(View.GONE, signedOut.requireView().findViewById<View>(R.id.logout).visibility)
        listOf(R.id.resetPsd, R.id.feedBack).forEach {
            signedOut.requireView().findViewById<View>(it).performClick()
            next(signedOut.requireActivity(), LoginActivity::class.java)
        }

        val settings = host(WrapperSettingsFragment::class.java)
        val screen = settings.requireView()
        screen.findViewById<View>(R.id.resetPsd).performClick()
        nextFragment(settings.requireActivity(), ResetPwdFragment::class.java)
        screen.findViewById<View>(R.id.feedBack).performClick()
        nextFragment(settings.requireActivity(), FeedbackFragment::class.java)
        val preference = CreditCardPreference.get()
        // All three flags are set so the logout check shows each one is cleared.
        preference.authed = true
        preference.hasBank = true
        preference.borrowed = true
        val logout = screen.findViewById<View>(R.id.logout)
        assertEquals(View.VISIBLE, logout.visibility)
        logout.performClick()
        // Logout stores an empty phone, the signed-out value, not null.
        assertEquals("", preference.phone)
        assertFalse(preference.authed || preference.hasBank || preference.borrowed)
        assertTrue(settings.requireActivity().isFinishing)
    }

    @Test
    fun resetPasswordTakesTheLoginRule() {
        val reset = host(ResetPwdFragment::class.java)
        val screen = reset.requireView()
        val next = screen.findViewById<View>(R.id.next)
        text(screen, R.id.account, "13912345678")
        // A valid account alone leaves next disabled until the password is non-blank.
        assertFalse(next.isEnabled)
        text(screen, R.id.password, "secret")
        assertTrue(next.isEnabled)
        next.performClick()
        assertEquals("修改成功", toast())
        assertTrue(reset.requireActivity().isFinishing)
    }

    @Test
    fun feedbackTakesPickedImagesAndSubmits() {
        val feedback = host(FeedbackFragment::class.java)
        val activity = feedback.requireActivity()
        val images = feedback.requireView().findViewById<RecyclerView>(R.id.images)
        // Layout must have run before findViewHolderForAdapterPosition can return a holder.
        frames(activity)
        // With no images, position 0 is the only cell, the add slot.
        images.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val request = shadowOf(activity).peekNextStartedActivityForResult().intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        // Returns a content URI as the pick result, which the fragment appends to its image list.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        frames(activity)
        assertEquals(2, images.adapter!!.itemCount)
        // The image cell hides its text, and the trailing add slot shows it.
        assertEquals(View.GONE, images.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text).visibility)
        assertEquals(View.VISIBLE, images.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.text).visibility)

        val submit = feedback.requireView().findViewById<View>(R.id.submit)
        assertFalse(submit.isEnabled)
        feedback.requireView().findViewById<EditText>(R.id.content).setText("很好用")
        assertTrue(submit.isEnabled)
        submit.performClick()
        assertEquals("提交成功", toast())
        assertTrue(activity.isFinishing)
    }
}
