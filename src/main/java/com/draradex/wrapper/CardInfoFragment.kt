/*
 * Downloads a card's page, takes the elements marked with the "hide" class from its body and shows
 * them as formatted text. The URL arrives through the arguments bundle built by newInstance and is
 * read when the activity is created. The request runs on a new thread and results come back on the
 * main thread. The subscription handle kept in onSubscribe is disposed in onDestroyView.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.draradex.network.HttpHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.jsoup.Jsoup

class CardInfoFragment : Fragment() {
    lateinit var url: String
    private var disposable: Disposable? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.credit_card_fragment_card_info, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without arguments the lateinit url stays unset and the log call below throws. A missing
        // "url" key makes the !! throw.
        arguments?.let {
            url = it.getString("url")!!
        }
        Log.i("wtf", url)
        HttpHelper.getInstance().getApi(Apic::class.java)
                .getPCUrl(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable?) {
                        disposable = d
                    }

                    override fun onNext(t: String?) {
                        val document = Jsoup.parse(t)
                        val body = document.body()
                        // allElements holds body itself plus every descendant, and each is logged
                        // in document order.
                        val allElements = body.allElements
                        for (element in allElements) {
                            Log.e("wtf",element.toString())
                        }
                        // This matches any element at any depth whose class list contains "hide".
                        // Its toString() joins their outer HTML, which Html.fromHtml turns into
                        // styled text. When nothing matches, the string is empty and the text view
                        // is cleared.
                        val hidden = body.getElementsByClass("hide")
                        Log.e("wtf",hidden.toString())
                        // The request is disposed with the view, so the view is still here.
                        requireView().findViewById<TextView>(R.id.content).text = Html.fromHtml(hidden.toString())
                    }

                    // A failure is only logged, and the content view keeps its layout text.
                    override fun onError(e: Throwable?) {
                        Log.e("wtf",e.toString())
                    }

                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
    }

    companion object {
        /**
         * Puts url in the arguments bundle so it survives fragment recreation and is read back in
         * onActivityCreated.
         */
        fun newInstance(url: String): CardInfoFragment {
            val bundle = Bundle()
            bundle.putString("url", url)
            val fragment = CardInfoFragment()
            fragment.arguments = bundle
            return fragment
        }

    }
}
