/*
 * Drives the screens that load pages or the address list against SiteServer on loopback, tapping
 * through them as a user would. Each test starts a fresh server and sends RxJava's undeliverable
 * errors to crashes, which the @After step requires to be empty. Lists are awaited by item count
 * with waitFor, then idle() lets the rows bind before their texts are read.
 */
package com.draradex.wrapper

import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.draradex.apparms.widget.TitleBar
import com.draradex.site.SiteServer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import com.sun.net.httpserver.HttpServer

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler

import java.net.InetSocketAddress

/** The screens that read the credit-card website or the address list, against the site stand-in. */
@RunWith(RobolectricTestRunner::class)
class SiteJobsTest {
    private lateinit var site: SiteServer
    /** What a screen threw while taking a response: on a device, a crash. */
    private val crashes = mutableListOf<Throwable>()

    @Before fun startTheSite() {
        site = startSite()
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
    }

    @After fun stopTheSite() {
        site.stop()
        // Hooks are reset before the assertion so a test with crashes still leaves no global
        // handler for the next one.
        RxJavaPlugins.reset()
        assertEquals(listOf<Throwable>(), crashes)
    }

    private fun title(f: Fragment) = f.requireView().findViewById<TitleBar>(R.id.titleBar).title
    private fun list(f: Fragment, id: Int) = f.requireView().findViewById<RecyclerView>(id)
    private fun count(l: RecyclerView) = l.adapter!!.itemCount
    private fun texts(v: View) = views(v, TextView::class.java).map { it.text.toString() }
    private fun row(l: RecyclerView, i: Int) = l.findViewHolderForAdapterPosition(i)!!.itemView
    private fun pickerShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    @Test
    fun authCityPickerOffersTheAreasAndWritesThePickedOne() {
        val f = host(AuthInfoFragment::class.java)
        val city = f.requireView().findViewById<TextView>(R.id.cityAddress)
        city.performClick()
        // Waits rather than idling once, since the address list is fetched off the main thread
        // before the picker shows.
        waitFor { pickerShown() }
        // Columns are the provinces, then the first province's cities, then that city's counties;
        // 北京市 appears as both province and city.
        assertEquals(listOf(listOf("北京市", "广东省", "浙江省"), listOf("北京市"), listOf("东城区", "西城区")), columns())
        // 广东省, then its first city 广州市 and that city's second county 越秀区; the field shows the
        // three names joined.
        pick(1, 0, 1)
        assertEquals("广东省广州市越秀区", city.text.toString())
        // With the site down and requests run at once, asking again would toast at once.
        site.stop()
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        city.performClick()
        idle()
        RxJavaPlugins.reset()
        // Any request now fails, so no network toast means the second opening reused the areas
        // fetched the first time.
        assertNotEquals("网络不给力", toast())
        // Third city of 广东省 and first entry of the last column; the expected text stops at 东莞市, so
        // that entry adds no name.
        pick(1, 2, 0)
        assertEquals("广东省东莞市", city.text.toString())
    }

    @Test
    fun creditCardsShowTheRecommendedBanksAndOpenThem() {
        val f = host(CreditCardFragment::class.java)
        val banks = list(f, R.id.recycleView)
        waitFor { count(banks) == 3 }
        idle()
        assertEquals(listOf("招商银行", "办卡快 额度高", "中国工商银行", "网点多 服务全", "中国建设银行", "龙卡系列 用途广"),
            texts(banks))
        row(banks, 0).performClick()
        val cards = nextFragment(f.requireActivity(), BankCardListFragment::class.java)
        assertEquals("招商银行", title(cards))
        // The page links banks as /credit/bankcenter/<id>, yet the card list gets the f-card-bank
        // path for id 2.
        assertTrue(cards.requireArguments().getString("url")!!.endsWith("/credit/f-card-bank2"))
        f.requireView().findViewById<View>(R.id.moreBank).performClick()
        nextFragment(f.requireActivity(), AllBankFragment::class.java)
    }

    @Test
    fun allBanksListEveryBankAndOpenItsCards() {
        val f = host(AllBankFragment::class.java)
        val banks = list(f, R.id.swipe_target)
        // The expected first row is a bank, so the 不限 entry that opens the page does not become a
        // row.
        waitFor { count(banks) == 5 }
        idle()
        assertEquals(listOf("招商银行", "热门银行"), texts(row(banks, 0)))
        row(banks, 1).performClick()
        val cards = nextFragment(f.requireActivity(), BankCardListFragment::class.java)
        assertEquals("中国工商银行", title(cards))
        assertEquals("https://m.rong360.com/credit/f-card-bank3", cards.requireArguments().getString("url"))

        // A page without the bank list, as after a change of the site, shows no bank.
        val blank = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Status 200 with length -1 sends no body at all, so the page has no bank list.
        blank.createContext("/") { it.sendResponseHeaders(200, -1); it.close() }
        blank.start()
        System.setProperty("network.host", "http://127.0.0.1:${blank.address.port}")
        // Runs the request inside host() on the calling thread; the @After reset removes this
        // hook.
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        val none = host(AllBankFragment::class.java)
        idle()
        blank.stop(0)
        assertEquals(0, count(list(none, R.id.swipe_target)))
    }

    private fun bankCardsHost() =
        hosting(BankCardListFragment::class.java, "title" to "招商银行", "url" to "https://m.rong360.com/credit/f-card-bank2")

    private fun bankCards() = shown(bankCardsHost().get(), BankCardListFragment::class.java)

    @Test
    fun bankCardsLoadMoreAndRefresh() {
        val f = bankCards()
        assertEquals("招商银行", title(f))
        val cards = list(f, R.id.swipe_target)
        val swipe = f.requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        // PAGE_SIZE is 3, so the first page holds cards 0 to 2.
        waitFor { count(cards) == 3 }
        idle()
        assertEquals(listOf("招商银行YOUNG卡", "首年免年费", "招商银行经典白金卡", "机场贵宾厅", "招商银行香港旅游卡", "境外消费返现"),
            texts(cards))
        // The setter calls the load-more listener at once, acting as a pull-up.
        swipe.isLoadingMore = true
        // Page 2 serves indices 3 up to min(card count, 6); reaching 5 means bank 2 has five
        // cards.
        waitFor { count(cards) == 5 && !swipe.isLoadingMore }
        swipe.isLoadingMore = true
        // Page 3 would start at index 6, past the fifth card, so it is empty and the screen is
        // expected to switch load-more off.
        waitFor { !swipe.isLoadMoreEnabled && !swipe.isLoadingMore }
        assertEquals(5, count(cards))
        swipe.isRefreshing = true
        // Refreshing reloads page 1 and replaces the list, back to three cards.
        waitFor { count(cards) == 3 && !swipe.isRefreshing }
    }

    @Test
    fun bankCardsStartAtTheFirstPageAgainWhenTheScreenIsRecreated() {
        val host = bankCardsHost()
        val before = shown(host.get(), BankCardListFragment::class.java)
        val swipe = before.requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
        waitFor { count(list(before, R.id.swipe_target)) == 3 }
        swipe.isLoadingMore = true
        waitFor { count(list(before, R.id.swipe_target)) == 5 && !swipe.isLoadingMore }
        // recreate() builds a new fragment, which is expected to load page 1 again, not the two
        // pages shown before.
        val after = shown(host.recreate().get(), BankCardListFragment::class.java)
        val cards = list(after, R.id.swipe_target)
        waitFor { count(cards) == 3 }
        idle()
        assertEquals(listOf("招商银行YOUNG卡", "首年免年费", "招商银行经典白金卡", "机场贵宾厅", "招商银行香港旅游卡", "境外消费返现"),
            texts(cards))
    }

    @Test
    fun cardPageOpensFromABankCard() {
        val f = bankCards()
        val cards = list(f, R.id.swipe_target)
        waitFor { count(cards) == 3 }
        idle()
        row(cards, 0).performClick()
        val web = next(f.requireActivity(), WebActivity::class.java)
        assertEquals("招商银行YOUNG卡", web.findViewById<TitleBar>(R.id.titleBar).title)
        assertEquals("https://m.rong360.com/credit/card/201", web.intent.getStringExtra(WebActivity.EX_URL))
        assertEquals("https://m.rong360.com/credit/card/201", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun cardDetailShowsOnlyTheHiddenDetails() {
        val f = host(CardDetailFragment::class.java, "name" to "招商银行经典白金卡", "url" to "https://m.rong360.com/credit/card/202")
        assertEquals("招商银行经典白金卡", title(f))
        idle()
        val page = f.childFragmentManager.fragments.single() as CardInfoFragment
        val content = page.requireView().findViewById<TextView>(R.id.content)
        waitFor { content.text.isNotEmpty() }
        val text = content.text.toString()
        // The card page also carries the card name in h1, the bank in p.bank and a footer; only
        // the hide divs' text may reach content.
        assertTrue(text.contains("年费3600元") && text.contains("刷卡满6笔免次年年费"))
        assertFalse(text.contains("招商银行") || text.contains("申请前"))

        // Left before the details arrive: the request ends with the page.
        val held = TestScheduler()
        // A TestScheduler runs nothing until triggerActions, so the response is released only
        // after the page is destroyed.
        RxJavaPlugins.setNewThreadSchedulerHandler { held }
        val left = hosting(CardDetailFragment::class.java, "name" to "招商银行经典白金卡", "url" to "https://m.rong360.com/credit/card/202")
        idle()
        left.pause().stop().destroy()
        // A response delivered to the destroyed page that threw would land in crashes and fail the
        // @After check.
        held.triggerActions()
        idle()
    }
}
