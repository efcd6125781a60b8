/*
 * Hosts the main screen: a one-page pager under a bottom navigation bar, plus a side drawer whose
 * header shows the stored phone. onCreate initialises CreditCardPreference before initView,
 * because setHeadView reads the stored phone straight away. onResume calls setHeadView again so
 * the header reflects a login finished on another screen. Drawer header taps go to one listener
 * that sends the user to LoginActivity while the phone is blank and otherwise opens the matching
 * screen through UniqueActivity. Back closes an open drawer before leaving the activity.
 */
package com.draradex.wrapper

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.draradex.apparms.Launcher
import com.draradex.apparms.TranslucentActivity
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.NoScrollViewPager

class MainActivity : TranslucentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initView, whose setHeadView calls CreditCardPreference.get() to read the
        // phone.
        CreditCardPreference.init(applicationContext)
        translucentStatusBar()
        setContentView(R.layout.credit_card_activity_main)
        initView()
    }

    private fun initView() {
        findViewById<NoScrollViewPager>(R.id.viewpager).adapter =
            MainAdapter(supportFragmentManager)
        findViewById<NoScrollViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Keeps the bottom bar in step with the pager: landing on page 0 selects the home
                // item.
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId =
                            R.id.wrapper_navigation_home
                    }
                }

            })
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnNavigationItemSelectedListener(object :
                BottomNavigationView.OnNavigationItemSelectedListener {
                // Only the home item is handled; returning false for any other item leaves the
                // bar's selection where it was.
                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                    return when (item.itemId) {
                        R.id.wrapper_navigation_home -> {
                            // Passing false switches to page 0 without the slide animation.
                            findViewById<NoScrollViewPager>(R.id.viewpager).setCurrentItem(
                                0,
                                false
                            )
                            true
                        }
                        else -> false
                    }
                }

            })

        findViewById<ImageView>(R.id.btnMenu).setOnClickListener(
            object : View.OnClickListener {
                // Opens the drawer from the start edge only when it is not already visible, so
                // repeated taps do nothing while it is open or opening.
                override fun onClick(v: View?) {
                    if (!findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerVisible(Gravity.START)) {
                        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START)
                    }
                }

            }
        )

        setHeadView()
    }

    /**
     * Runs from initView and again from each onResume; every call rewrites the header name and
     * avatar and sets a fresh listener object on each header view, replacing the one set before.
     */
    private fun setHeadView() {
        // The rows are looked up inside the navigation view's first header, not the activity
        // layout, because that is where they live.
        val headerView =
            findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        val avatar = headerView.findViewById<ImageView>(R.id.avatar)
        val nick = headerView.findViewById<TextView>(R.id.nick)
        val phone = CreditCardPreference.get().phone
        if (phone.isNotBlank()) {
            // Shows the last four characters of the stored phone, or all of a shorter one. For
            // example, 13800000000 becomes 用户0000.
            nick.text = "用户" + phone.subSequence(maxOf(0, phone.length - 4), phone.length)
            avatar.setImageResource(R.drawable.credi_card_ic_avatar_male)
        } else {
            nick.text = "登录"
            avatar.setImageResource(R.drawable.credit_card_ic_default_avatar)
        }
        val listener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The phone is read again at tap time rather than reusing setHeadView's value, so
                // a login or logout since the header was drawn is seen. A blank phone sends a tap
                // on any header view to LoginActivity and skips the switch.
                val phone = CreditCardPreference.get().phone
                if (phone.isBlank()) {
                    Launcher.with(this@MainActivity, LoginActivity::class.java).execute()
                    return
                }
                when (v?.id) {
                    R.id.login -> {

                    }
                    R.id.borrowCount -> {
                        UniqueActivity
                            .launcher(this@MainActivity, EmptyFragment::class.java)
                            .putExtra("title", "借款")
                            .execute()
                    }
                    R.id.repayCount -> {
                        UniqueActivity
                            .launcher(this@MainActivity, EmptyFragment::class.java)
                            .putExtra("title", "已还款")
                            .execute()
                    }
                    R.id.otherCount -> {
                        UniqueActivity
                            .launcher(this@MainActivity, EmptyFragment::class.java)
                            .putExtra("title", "待还款")
                            .execute()
                    }
                    R.id.info -> {
                        val preference = CreditCardPreference.get()
                        // The auth screen opens only while the authed flag is false and the phone
                        // differs from MineFragment.testPhone; if either fails, a toast is shown
                        // instead.
                        if (!preference.authed && phone != MineFragment.testPhone) {
                            UniqueActivity
                                .launcher(this@MainActivity, AuthInfoFragment::class.java)
                                .execute()
                        } else {
                            ToastUtil.showToast("已经认证过了")
                        }
                    }
                    R.id.bankCard -> {
                        UniqueActivity
                            .launcher(this@MainActivity, BankFragment::class.java)
                            .putExtra("title", "银行卡")
                            .execute()
                    }
                    R.id.settings -> {
                        UniqueActivity
                            .launcher(
                                this@MainActivity,
                                WrapperSettingsFragment::class.java
                            )
                            .execute()
                    }
                }
            }

        }

        headerView.findViewById<View>(R.id.login).setOnClickListener(listener)
        headerView.findViewById<TextView>(R.id.borrowCount).setOnClickListener(listener)
        headerView.findViewById<TextView>(R.id.repayCount).setOnClickListener(listener)
        headerView.findViewById<TextView>(R.id.otherCount).setOnClickListener(listener)
        headerView.findViewById<View>(R.id.info).setOnClickListener(listener)
        headerView.findViewById<View>(R.id.bankCard).setOnClickListener(listener)
        headerView.findViewById<View>(R.id.settings).setOnClickListener(listener)

    }


    override fun onResume() {
        super.onResume()
        setHeadView()
    }

    /**
     * An open start drawer is closed first; only when it is closed does back fall through to the
     * default handling, which finishes the activity.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(Gravity.START)) {
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.START)
        } else
            super.onBackPressed()
    }

    private fun setStatusBarColor(@ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@MainActivity, color)
            }
        }
    }

    /**
     * Builds pages on demand for the pager; getCount reports 1, so the pager holds just the
     * HomeFragment built for position 0.
     */
    private class MainAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HomeFragment()
                1 -> MineFragment()
                else -> Fragment()
            }
        }

        override fun getCount(): Int {
            return 1
        }
    }
}
