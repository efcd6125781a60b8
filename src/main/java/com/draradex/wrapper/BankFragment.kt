/*
 * Shows an empty placeholder screen with a title from the extras and a bottom label. Tapping the
 * image or the label opens AddBankFragment through UniqueActivity. The fragment itself listens to
 * both views and onClick tells them apart by view id.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.draradex.apparms.widget.TitleBar

class BankFragment() : UniqueActivity.UniFragment(),View.OnClickListener {
    lateinit var title: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.creditcard_fragment_empty, container, false)
    }

    override fun onClick(v: View?) {
        // Any other view, or a null view, does nothing.
        when (v?.id) {
            R.id.imageView, R.id.bottom -> {
                UniqueActivity.launcher(this, AddBankFragment::class.java).execute()
            }
        }
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.apply {
            // The "title" key must be present, or the !! throws.
            title = getString("title")!!
        }
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Reads title, so onCreateWithExtras must have set it before this runs.
        requireView().findViewById<TitleBar>(R.id.titleBar).setTitle(title)
        requireView().findViewById<TextView>(R.id.bottom).text = "添加银行卡"
        requireView().findViewById<ImageView>(R.id.imageView)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.bottom)
            .setOnClickListener(this)
    }
}
