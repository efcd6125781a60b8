/*
 * Shows the profile page, whose header names the user by the stored phone and whose rows open
 * titled EmptyFragment screens, the auth screen, bank cards and settings. onClick first sends a
 * user with a blank phone to LoginActivity, then routes by view id through UniqueActivity,
 * following the same rules as the main drawer header. The header is refreshed from
 * CreditCardPreference on every onResume and whenever the page is marked visible while attached.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.IconTextRow

class MineFragment : Fragment(), View.OnClickListener {
    companion object {
        /**
         * Phone that the info row treats as already verified, both here and in MainActivity's
         * drawer.
         */
        val testPhone = "13800000000"
    }

    override fun onClick(v: View?) {
        // Read at tap time so a login or logout since the last refresh is seen; a blank phone
        // counts as not logged in, whichever row was tapped.
        val phone = CreditCardPreference.get().phone
        if (phone.isBlank()) {
            Launcher.with(this, LoginActivity::class.java).execute()
            return
        }
        when (v?.id) {
            R.id.login -> {

            }
            R.id.borrowCount -> {
                UniqueActivity
                    .launcher(this, EmptyFragment::class.java)
                    .putExtra("title", "借款")
                    .execute()
            }
            R.id.repayCount -> {
                UniqueActivity
                    .launcher(this, EmptyFragment::class.java)
                    .putExtra("title", "已还款")
                    .execute()
            }
            R.id.otherCount -> {
                UniqueActivity
                    .launcher(this, EmptyFragment::class.java)
                    .putExtra("title", "待还款")
                    .execute()
            }
            R.id.info -> {
                val preference = CreditCardPreference.get()
                // The auth screen opens only while authed is false and the phone is not testPhone;
                // otherwise a toast is shown.
                if (!preference.authed && phone != testPhone) {
                    UniqueActivity
                        .launcher(this, AuthInfoFragment::class.java)
                        .execute()
                } else {
                    ToastUtil.showToast("已经认证过了")
                }
            }
            R.id.bankCard -> {
                UniqueActivity
                    .launcher(this, BankFragment::class.java)
                    .putExtra("title", "银行卡")
                    .execute()
            }
            R.id.settings -> {
                UniqueActivity
                    .launcher(this, WrapperSettingsFragment::class.java)
                    .execute()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setUserInfo()
    }

    /**
     * Needs the view to exist, because requireView throws otherwise. It shows the last four
     * characters of the phone, such as 用户0000 for 13800000000 (all of a shorter one), or the login
     * label when blank.
     */
    private fun setUserInfo() {
        val phone = CreditCardPreference.get().phone
        if (phone.isNotBlank()) {
            requireView().findViewById<TextView>(R.id.nick).text =
                "用户" + phone.subSequence(maxOf(0, phone.length - 4), phone.length)
            requireView().findViewById<ImageView>(R.id.avatar)
                .setImageResource(R.drawable.credi_card_ic_avatar_male)
        } else {
            requireView().findViewById<TextView>(R.id.nick).text =
                "登录"
            requireView().findViewById<ImageView>(R.id.avatar)
                .setImageResource(R.drawable.credit_card_ic_default_avatar)
        }
    }

    /**
     * The isAdded check skips a hint set while the fragment is not attached to an activity; a
     * visible, attached page is refreshed here as well as in onResume.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isAdded) {
            setUserInfo()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.credit_fragment_mine, container, false)
    }

    /**
     * Listeners are wired here, after onCreateView has returned the layout, so requireView finds
     * it; every row shares this fragment's onClick.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.login).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.borrowCount).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.repayCount).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.otherCount).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.info).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.bankCard).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.settings).setOnClickListener(this)
    }
}
