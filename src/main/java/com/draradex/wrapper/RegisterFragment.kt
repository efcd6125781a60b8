/*
 * Registration page hosted by UniqueActivity and opened from LoginActivity with request code
 * 12312. Next is enabled by the same rule as on the login screen. A tap on next stores the trimmed
 * account as the phone, sets a result carrying success true and finishes, and LoginActivity reads
 * that result to close itself as well.
 */
package com.draradex.wrapper

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.draradex.apparms.TranslucentActivity

class RegisterFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            R.id.next -> {
                CreditCardPreference.get()
                    .phone = requireView().findViewById<EditText>(R.id.account)
                    .text.toString().trim()
                Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show()
                val intent = Intent()
                intent.putExtra("success", true)
                // LoginActivity reads the success extra and ignores this result code, so the extra
                // is what ends the login screen.
                setResult(12313, intent)
                finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.credit_card_fragment_register, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    /**
     * Runs once the host activity exists; the status bar is made translucent only when that host
     * is a TranslucentActivity.
     */
    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        val activity = activity
        if (activity is TranslucentActivity) {
            activity.translucentStatusBar()
        }
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener(this)

        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Rereads both fields on every change: the untrimmed account must be longer than 10
            // characters and the trimmed password non-empty, so an 11-digit account with any
            // password enables next.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<TextView>(R.id.next).isEnabled =
                    requireView().findViewById<EditText>(R.id.account).text.toString().length > 10
                            && requireView().findViewById<EditText>(R.id.password).text.toString()
                        .trim()
                        .isNotBlank()
            }

        }

        requireView().findViewById<EditText>(R.id.account).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.password).addTextChangedListener(watcher)
    }

}
