/*
 * Fetches an HTML page through the Apic interface from HttpHelper, parses it with Jsoup into
 * BankCardModel entries, and publishes them through LiveData. getBankList starts the request on a
 * new thread. Each response body goes through onNext, which posts dismissLoading and then the
 * parsed list, while a failure only posts dismissLoading. Subscriptions are kept in requests so
 * that onCleared can drop them.
 */
package com.draradex.wrapper.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draradex.network.HttpHelper
import com.draradex.wrapper.Apic
import com.draradex.wrapper.model.BankCardModel

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.jsoup.Jsoup
import org.jsoup.nodes.Element

class BankCardListViewModel : ViewModel() {
    /**
     * Posted true on both success and error, so an observer can end its loading state either way.
     */
    val dismissLoading = MutableLiveData<Boolean>()
    val banks = MutableLiveData<ArrayList<BankCardModel>>()
    private val requests = CompositeDisposable()


    fun getBankList(requestUrl: String) {
        HttpHelper.getInstance().getApi(Apic::class.java)
            .getUrl(requestUrl)
            .subscribeOn(Schedulers.newThread())
            .subscribe(object : Observer<String> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable?) {
                    // Tracked so that onCleared can dispose of this request.
                    d?.let { requests.add(it) }
                }

                override fun onNext(html: String?) {
                    // postValue is used because nothing here moves this callback to the main
                    // thread.
                    dismissLoading.postValue(true)
                    val document = Jsoup.parse(html)
                    val cardListHeader = document
                        .body()
                        .getElementsByClass("card-lists")
                    val list = ArrayList<BankCardModel>()

                    for (cardList: Element in cardListHeader) {
                        val bankList = cardList.getElementsByClass("card-list")
                        for (bank: Element in bankList) {
                            // On a Jsoup Elements collection, attr returns the value from the
                            // first match that has the attribute, or an empty string if none does.
                            val href = bank.getElementsByAttribute("hover-class").attr("href")
                            val src = bank.getElementsByTag("img").attr("src")
                            val alt = bank.getElementsByTag("img").attr("alt")
                            // html() joins the inner HTML of all matches and is blank when the
                            // bank has no "tuijian" element, which selects the "p2" fallback
                            // below.
                            val rate = bank.getElementsByClass("tuijian").html()
                            // Fall back to the "p2" text when there is no recommendation
                            list.add(BankCardModel(src, alt, rate.ifBlank { bank.getElementsByClass("p2").html() }, href))
                        }
                    }

                    // A new list is posted for each response, and it is empty when the page has no
                    // "card-lists" element.
                    banks.postValue(list)
                }

                override fun onError(e: Throwable?) {
                    Log.e("wtf", e.toString())
                    dismissLoading.postValue(true)
                }

            })
    }

    override fun onCleared() {
        // Clearing disposes of every tracked subscription, so a pending response no longer posts
        // to this ViewModel.
        requests.clear()
    }
}
