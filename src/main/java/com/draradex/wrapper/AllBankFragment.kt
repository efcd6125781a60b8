/*
 * Shows a list of banks scraped from a mobile web page. The page is fetched on a new thread, then
 * parsed on the main thread, where each list entry with a data-id becomes a BankModel holding
 * icon, name, tips and a link built from that id. Tapping a bank opens BankCardListFragment with
 * the bank's name as title and its link as url.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draradex.network.HttpHelper
import com.draradex.wrapper.model.BankModel
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jsoup.Jsoup

class AllBankFragment : UniqueActivity.UniFragment() {

    lateinit var bankAdapter: BankAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.credit_card_fragment_all_bank, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        bankAdapter = BankAdapter()
        bankAdapter.setOnItemClickListener(object : BankAdapter.OnItemClickListener {
            override fun onItemClick(bankModel: BankModel) {
                UniqueActivity.launcher(this@AllBankFragment, BankCardListFragment::class.java)
                        .putExtra("title", bankModel.name)
                        .putExtra("url", bankModel.jumpUrl)
                        .execute()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.swipe_target).adapter = bankAdapter

        val api = HttpHelper.getInstance().getApi(Apic::class.java)

        api.getUrl("https://m.rong360.com/credit/f-card")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable?) {

                    }


                    override fun onNext(t: String?) {
                        // Takes the first ul of the first ui-select-con; a page lacking either,
                        // or an li lacking its anchor, adds no bank.
                        val document = Jsoup.parse(t)
                        val select = document.body()
                        val selectCons = select.getElementsByClass("ui-select-con")
                        val ul = selectCons.getOrNull(0)?.getElementsByTag("ul")
                        val  li = ul?.getOrNull(0)?.getElementsByTag("li").orEmpty()
                        val banks = ArrayList<BankModel>()
                        for (item in li) {
                            // attr gives an empty string when the li has no anchor or the anchor
                            // has no data-id, so such entries are skipped.
                            val id = item.getElementsByTag("a").attr("data-id")
                            if (id.isNullOrBlank()) {
                                continue
                            }
                            // For example, id 12 gives a jump URL ending in f-card-bank12 and an
                            // icon file named 12.png.
                            val jumpUrl = "https://m.rong360.com/credit/f-card-bank${id}"
                            val iconUrl = "https://www.rong360.com/static/img/credit/bank/${id}.png"
                            // html() keeps any inner markup, so the name may include tags, not
                            // just plain text.
                            val bankName = item.getElementsByTag("c").html()
                            val tips = item.getElementsByTag("span").html()
                            banks.add(BankModel(iconUrl, bankName, tips, jumpUrl))
                        }

                        // Replaces the whole list, so a page yielding no banks leaves the list
                        // empty.
                        bankAdapter.setList(banks)
                        bankAdapter.notifyDataSetChanged()


                    }

                    override fun onError(e: Throwable?) {
                        // Failures are only logged; the list keeps whatever it had, which on first
                        // load is nothing.
                        Log.e("wtf", e.toString())
                    }
                })
    }
}
