/*
 * Loads a credit-card web page, scrapes its recommended-bank entries into BankModel items and
 * lists them. Tapping a bank opens BankCardListFragment with its name and a rewritten page URL,
 * and the moreBank card opens AllBankFragment. The request starts in onViewCreated, delivers on
 * the main thread and is disposed in onDestroyView. The title bar is padded down past the status
 * bar, or past the notch when that is taller.
 */
package com.draradex.wrapper

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draradex.apparms.NotchUtil
import com.draradex.apparms.widget.TitleBar
import com.draradex.network.HttpHelper
import com.draradex.wrapper.model.BankModel

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.jsoup.Jsoup

class CreditCardFragment : Fragment() {


    lateinit var creditCardAdapter: CreditCardAdapter
    private var disposable: Disposable? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.credit_card_fragment_credit_card, container, false)

    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onNext uses creditCardAdapter, which is assigned further down in this method. Results
        // are posted to the main thread, which is busy running this method, so the assignment
        // happens first.
        HttpHelper.getInstance().getApi(Apic::class.java)
            .getUrl("https://m.rong360.com/credit/")
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {

                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable?) {
                    disposable = d
                }

                override fun onNext(t: String?) {
                    // Collect the recommended banks listed on the page
                    val body = Jsoup.parse(t).body()
                    val bankList = ArrayList<BankModel>()
                    val iterator = body.getElementsByClass("index-recommend-yin clearfix").iterator()
                    while (iterator.hasNext()) {
                        // Each li inside the matched blocks is one candidate bank entry.
                        for (element in iterator.next().getElementsByTag("li")) {
                            // An li with no title-img element makes [0] throw, and entries whose
                            // title-img holds no img are skipped.
                            var images = element.getElementsByClass("title-img")[0].getElementsByTag("img")
                            if (images.size > 0) {
                                // The link comes from the entry's first anchor and the icon from
                                // its first image. The name and description are the inner HTML of
                                // the h3 and p inside title_con.
                                var url = element.getElementsByTag("a")[0].attr("href")
                                var icon = images[0].attr("src")
                                var name = element.getElementsByClass("title_con")[0].getElementsByTag("h3")[0].html()
                                var des = element.getElementsByClass("title_con")[0].getElementsByTag("p")[0].html()
                                bankList.add(BankModel(icon, name, des, url))
                            }
                        }
                    }
                    // Replaces all rows, so a page with no matching entries empties the list.
                    creditCardAdapter.setList(bankList)
                    creditCardAdapter.notifyDataSetChanged()
                }

                override fun onError(e: Throwable?) {

                }
            })

        creditCardAdapter = CreditCardAdapter()
        creditCardAdapter.setOnItemClickListener(object : CreditCardAdapter.OnItemClickListener {
            override fun onItemClick(bankModel: BankModel) {
                UniqueActivity.launcher(this@CreditCardFragment, BankCardListFragment::class.java)
                    .putExtra("title", bankModel.name)
                    .putExtra("url", ("https://www.rong360.com" + bankModel.jumpUrl).replace("bankcenter/", "f-card-bank"))
                    .execute()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycleView).adapter = creditCardAdapter
        requireView().findViewById<RecyclerView>(R.id.recycleView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<CardView>(R.id.moreBank).setOnClickListener {
            UniqueActivity.launcher(this@CreditCardFragment, AllBankFragment::class.java).execute()
        }
        // Runs on every view creation and adds to the existing top padding.
        addStatusBarHeightPaddingTop(requireView().findViewById<TitleBar>(R.id.titleBar))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    /**
     * Adds the status bar height to the view's top padding, or uses the notch height from the
     * second value of getNotchSize when that is larger. For example, a 72 px status bar with a 90
     * px notch adds 90 px. Below KitKat nothing changes. Each call adds again, so calling twice
     * doubles the offset.
     */
    fun addStatusBarHeightPaddingTop(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var statusBarHeight = getStatusBarHeight()
            val activity = activity!!
            if (NotchUtil.hasNotchInScreen(activity)) {
                val notchHeight = NotchUtil.getNotchSize(activity)[1]
                if (notchHeight > statusBarHeight) {
                    statusBarHeight = notchHeight
                }
            }

            view.setPadding(view.paddingLeft,
                view.paddingTop + statusBarHeight,
                view.paddingRight,
                view.paddingBottom)

        }
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is not found, and then the height falls back to 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }
}
