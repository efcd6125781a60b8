/*
 * Shows a settings screen with logout, password-reset and feedback rows, all driven by the phone
 * value stored in CreditCardPreference. A blank phone means no logged-in user: the logout row is
 * then hidden, and any click on the screen opens LoginActivity instead of acting. Once a phone is
 * stored, clicks are dispatched by view id to logout, ResetPwdFragment or FeedbackFragment.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.draradex.apparms.Launcher
import com.draradex.apparms.widget.IconTextRow

class WrapperSettingsFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wrapper_fragmnet_settings, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so a login finished on another screen shows the logout row
        // when the user returns here.
        setLogout()
    }

    private fun setLogout() {
        val phone = CreditCardPreference.get().phone
        val logout = requireView().findViewById<TextView>(R.id.logout)
        logout.visibility = if (phone.isNotBlank()) View.VISIBLE else View.GONE
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // All three rows share this fragment as their listener, so onClick tells them apart by
        // view id.
        requireView().findViewById<TextView>(R.id.logout).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.resetPsd).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.feedBack).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (CreditCardPreference.get().phone.isBlank()) {
            Launcher.with(this, LoginActivity::class.java).execute()
            return
        }
        when (v?.id) {
            R.id.logout -> {//退出登录
                // An empty phone makes the blank checks in onClick and setLogout treat the user as
                // logged out, and the other three flags are reset with it.
                CreditCardPreference.get().phone = ""
                CreditCardPreference.get().authed = false
                CreditCardPreference.get().hasBank = false
                CreditCardPreference.get().borrowed = false
                finish()
            }
            R.id.resetPsd -> {//修改密码
                UniqueActivity.launcher(this, ResetPwdFragment::class.java)
                        .execute()
            }
            R.id.feedBack -> {
                UniqueActivity.launcher(this, FeedbackFragment::class.java)
                        .execute()
            }

        }
    }
}
