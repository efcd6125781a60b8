/*
 * Collects an account and password, keeping the next button disabled until both look filled, and
 * on next stores the trimmed account text as the phone in CreditCardPreference and closes.
 * Register opens RegisterFragment through UniqueActivity with request code 12312. When that screen
 * returns an Intent whose success extra is true, onActivityResult closes this screen too, so the
 * user lands back where login was started.
 */
package com.draradex.wrapper

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.draradex.apparms.TranslucentActivity

class LoginActivity : TranslucentActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> finish()
            // The 12312 passed here is the request code that onActivityResult matches below.
            R.id.register -> {
                UniqueActivity
                    .launcher(this, RegisterFragment::class.java)
                    .execute(12312)
            }
            R.id.forgetPsd -> {

            }
            R.id.next -> {
                CreditCardPreference.get()
                    .phone = findViewById<EditText>(R.id.account)
                    .text.toString().trim()
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Only the success extra decides here, not resultCode, so RegisterFragment's result of 12313
     * still counts; a null Intent or a missing extra keeps the screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12312) {
            if (data != null && data.getBooleanExtra("success", false)) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.credit_card_activity_login)
        translucentStatusBar()

        // One watcher serves both fields and rereads both on every change. The untrimmed account
        // must be longer than 10 characters, so 11 characters such as 13800000000 enable next
        // while 10 do not; the password needs only one non-space character.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.next).isEnabled =
                    findViewById<EditText>(R.id.account).text.toString().length > 10
                            && findViewById<EditText>(R.id.password).text.toString().trim()
                        .isNotBlank()
            }

        }

        findViewById<EditText>(R.id.account).addTextChangedListener(watcher)
        findViewById<EditText>(R.id.password).addTextChangedListener(watcher)

        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.register).setOnClickListener(this)
        findViewById<TextView>(R.id.forgetPsd).setOnClickListener(this)
        findViewById<TextView>(R.id.next).setOnClickListener(this)
    }
}
