/*
 * Shows a card detail screen. The launcher's extras supply a title and a URL, which
 * onCreateWithExtras stores. Once the activity exists, onPostActivityCreated sets the title bar
 * text and hands the URL to a CardDetailPager on the view pager. Both fields are lateinit, so that
 * step depends on the extras having held both keys.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.draradex.apparms.widget.TitleBar

class CardDetailFragment : UniqueActivity.UniFragment() {
    lateinit var title: String
    lateinit var url: String
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.credit_card_fragment_card_detail, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        // With null extras both fields stay unset, and reading them later throws. A missing key
        // makes the !! throw at once.
        extras?.let {
            this.title = it.getString("name")!!
            this.url = it.getString("url")!!
        }
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        var titleBar = requireView().findViewById<TitleBar>(R.id.titleBar)
        titleBar.title = title
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = CardDetailPager(childFragmentManager,url)
    }
}
