/*
 * Attaches one watcher to both the account and password fields. On any change to either field, it
 * recomputes from both fields' current text whether next is enabled. Next needs an account longer
 * than ten characters, spaces included, and a non-blank password. Tapping next shows a toast and
 * finishes the host activity.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher

/**
 * Account and new password; next is enabled by the same rule as the login screen.
 */
class ResetPwdFragment : UniqueActivity.UniFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wrapper_fragment_reset_pwd, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        val watcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Example: "13912345678" (eleven characters) with "secret" enables next.
                // "1391234567" (ten characters) does not, and neither does a password of only
                // spaces.
                requireView().findViewById<TextView>(R.id.next).isEnabled =
                    requireView().findViewById<EditText>(R.id.account).text.toString().length > 10
                            && requireView().findViewById<EditText>(R.id.password).text.toString().isNotBlank()
            }
        }
        requireView().findViewById<EditText>(R.id.account).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.password).addTextChangedListener(watcher)
        requireView().findViewById<TextView>(R.id.next).setOnClickListener {
            ToastUtil.showToast("修改成功")
            finish()
        }
    }
}
