package com.draradex.wrapper

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The card detail's single page: the card page at url.
 */
class CardDetailPager(fm: FragmentManager, private val url: String) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return CardInfoFragment.newInstance(url)
    }

    override fun getCount(): Int {
        return 1
    }
}
