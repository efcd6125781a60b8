/*
 * Pages through bank cards fetched from a url given in the extras and shows them in a RecyclerView
 * inside a SwipeToLoadLayout. A pull to refresh resets page to 1, while load-more keeps it. Both
 * call getData, and the result arrives on the view model's banks LiveData. The observer replaces
 * the adapter's list on page 1 and appends otherwise, then advances page only after a non-empty
 * result. dismissLoading stops whichever swipe animation is running. onCreateWithExtras must set
 * title and url before onPostActivityCreated reads them.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aspsine.swipetoloadlayout.OnLoadMoreListener
import com.aspsine.swipetoloadlayout.OnRefreshListener
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout
import com.draradex.apparms.Launcher
import com.draradex.apparms.widget.TitleBar
import com.draradex.wrapper.model.BankCardModel
import com.draradex.wrapper.viewmodel.BankCardListViewModel

class BankCardListFragment : UniqueActivity.UniFragment(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Next page to request; 1 means the result replaces the list instead of appending to it.
     */
    private var page: Int = 1
    lateinit var bankCardListViewModel: BankCardListViewModel
    lateinit var url: String
    lateinit var title:String

    lateinit var bankCardAdapter: BankCardAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.credit_card_fragment_bank_card_list, container, false)
    }
    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        extras?.apply {
            // A missing key makes the !! throw here.
            url = getString("url")!!
            title = getString("title")!!
        }
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the same instance is returned if the fragment's view model
        // store survives a recreation.
        bankCardListViewModel = ViewModelProviders.of(this).get(BankCardListViewModel::class.java)
        // A view model kept across a recreation still holds the last page shown before it; that
        // page is dropped, so the first page below starts the list again.
        bankCardListViewModel.banks.value = null
        requireView().findViewById<TitleBar>(R.id.titleBar).setTitle(title)
        // The first request goes out before the observer is attached below; LiveData keeps its
        // latest value, so a result that arrives first is still delivered once observation starts.
        getData()

        requireView().findViewById<RecyclerView>(R.id.swipe_target).layoutManager =
            LinearLayoutManager(context)
        bankCardAdapter = BankCardAdapter()
        bankCardAdapter.setOnItemClickListener(object : BankCardAdapter.OnItemClickListener {
            override fun onItemClick(bankCardModel: BankCardModel) {
                // Opens the card's jumpUrl in WebActivity, titled with the card's bank.
                Launcher.with(this@BankCardListFragment, WebActivity::class.java)
                    .putExtra(WebActivity.EX_TITLE, bankCardModel.bank)
                    .putExtra(WebActivity.EX_URL, bankCardModel.jumpUrl)
                    .execute()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.swipe_target).adapter = bankCardAdapter

        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
            .setOnRefreshListener(this)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)
            .setOnLoadMoreListener(this)

        // Example: page 1 returns 10 cards, so the list is set and page becomes 2. Load-more then
        // fetches url-p2; if that returns 0 cards, nothing is appended, page stays 2 and load-more
        // is turned off.
        bankCardListViewModel.banks.observe(this, object : Observer<ArrayList<BankCardModel>> {
            override fun onChanged(list: ArrayList<BankCardModel>?) {
                list?.apply {
                    // page is read when the result is delivered, so a refresh that reset it to 1
                    // makes the next result replace the list.
                    if (page == 1) {
                        bankCardAdapter.setList(this)
                    } else {
                        bankCardAdapter.addList(this)
                    }
                    // An empty page is taken as the end of the list.
                    if (this.size > 0) {
                        page += 1
                        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.apply {
                            this.isLoadMoreEnabled = true
                        }
                    }else{
                        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.apply {
                            this.isLoadMoreEnabled = false
                        }
                    }
                    bankCardAdapter.notifyDataSetChanged()
                }
            }
        })
        // Stops both indicators whatever the Boolean's value is.
        bankCardListViewModel.dismissLoading.observe(this, object : Observer<Boolean> {
            override fun onChanged(dismiss: Boolean) {
                stopFreshOrLoadAnimation()
            }

        })
    }

    override fun onRefresh() {
        // Only page is reset; the adapter keeps its items until the page-1 result replaces them.
        page = 1
        getData()
    }

    override fun onLoadMore() {
        // Uses the current page, which the observer already advanced after the last non-empty
        // result.
        getData()
    }

    private fun getData() {
        // pages after the first are addressed by a "-p<page>" suffix on the url
        bankCardListViewModel.getBankList(if (page != 1) "${url}-p$page" else url)
    }

    /**
     * Each stop checks its own state first, so calling both leaves alone the indicator that isn't
     * running.
     */
    private fun stopFreshOrLoadAnimation() {
        stopFreshAnimation()
        stopLoadMoreAnimation()
    }

    private fun stopFreshAnimation() {
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.apply {
            if (isRefreshing) {
                setRefreshing(false)
            }
        }
    }

    private fun stopLoadMoreAnimation() {
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipeToLoadLayout)?.apply {
            if (isLoadingMore) {
                setLoadingMore(false)
            }
        }
    }
}
