/*
 * Home screen of a loan flow. The user picks an amount and a term in days from wheel pickers, and
 * the fee is shown as 0.001 × amount × days. The borrow button checks the stored
 * CreditCardPreference state in a fixed order before it opens a confirmation dialog. Confirming
 * that dialog sets the borrowed flag. On view creation the screen also fills the notice view with
 * six random entries and gives the banner three images.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.draradex.apparms.Launcher
import com.draradex.apparms.utils.FinanceUtil
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.widget.IconTextRow
import com.draradex.apparms.widget.banner.HomeBanner
import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.apparms.widget.notice.NoticeView
import com.draradex.wrapper.model.BannerModel
import com.draradex.wrapper.model.FakeNotice

import kotlin.math.max
import kotlin.random.Random

class HomeFragment : Fragment(), View.OnClickListener {

    /**
     * A new picker is built on every call to showItemSelector, so this holds only the most recent
     * picker and is unset until the first selector opens.
     */
    private lateinit var picker: OptionsPickerView<String>
    /**
     * Defaults used until the user picks values, and the only inputs to calculateFee and
     * showDialog; for example, 1500 × 7 × 0.001 gives a fee of 10.5.
     */
    private var amount = 1500
    private var days = 7

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.borrowAmount -> {
                // This local shadows the field; it holds the option labels, not the selected
                // amount.
                val amount = resources.getStringArray(R.array.loan_amount)
                showItemSelector(amount, v)
            }
            R.id.borrowDays -> {
                val days = resources.getStringArray(R.array.loan_time)
                showItemSelector(days, v)
            }
            R.id.borrow -> {
                // Each check returns early, so one tap leads to at most one screen: login, then
                // pending application, then authentication, then bank card.
                if (CreditCardPreference.get().phone.isBlank()) {
                    Launcher.with(this, LoginActivity::class.java)
                            .execute()
                    return
                }

                // This flag is set when the borrow dialog is confirmed, so after one confirmation
                // every further tap shows this toast.
                if (CreditCardPreference.get().borrowed) {
                    ToastUtil.showToast("申请正在审核！")
                    return
                }
                if (!CreditCardPreference.get().authed) {
                    UniqueActivity.launcher(this, AuthInfoFragment::class.java)
                            .execute()
                    return
                }

                if (!CreditCardPreference.get().hasBank) {
                    UniqueActivity.launcher(this, AddBankFragment::class.java)
                            .execute()
                    return
                }
                showDialog(this.amount, this.days)
            }
        }
    }

    private fun showDialog(amount: Int, days: Int) {
        // The fee uses the same formula as calculateFee, so the dialog matches the displayed fee;
        // for example, 1000 for 14 days gives 14.0.
        val fee = 0.001 * (amount * days)
        val customViewController = BorrowCustomView(requireContext())

        SmartDialog.with(requireActivity())
                .setCustomViewController(customViewController)
                .setWidthScale(0.7f)
                .show()

        // The listener is attached after show(); it is only read when the user presses confirm.
        customViewController.onConfirmClickListener = object : BorrowCustomView.OnConfirmClickListener {
            override fun onConfirm(dialog: SmartDialog) {
                ToastUtil.showToast("申请已提交!")
                CreditCardPreference.get().borrowed = true
                dialog.dismiss()
            }
        }

        customViewController.setData(amount, days, fee)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)

            : View? {
        return inflater.inflate(R.layout.credit_card_fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val noticeList = mutableListOf<FakeNotice>()

        val amounts = arrayOf(200, 500, 1000, 1500, 2000)
        val names = arrayOf("吕*涛", "冯*捷", "康*洲", "沈*明", "石*荣", "胡*霖", "马*鹏", "李*济", "杨*安", "孙*平", "魏*纬", "曾*冰", "朱*春", "叶*光", "邓*驰", "柳*贯", "唐*教", "龙*宜")
        // Each entry takes a random amount from amounts, a random name, and a value from 10 to 59,
        // because nextInt excludes its upper bound.
        for (index in 0 until 6) {
            val m = Random.nextInt(0, amounts.size)
            val n = Random.nextInt(0, names.size)
            val d = Random.nextInt(10, 60)
            noticeList.add(FakeNotice(names[n], amounts[m], d))
        }
        requireView().findViewById<NoticeView>(R.id.notice).setNoticeList(noticeList)

        // Called before any selection so the fee row shows the default amount and days at once.
        calculateFee()
        requireView().findViewById<IconTextRow>(R.id.borrowAmount).setOnClickListener(this)
        requireView().findViewById<IconTextRow>(R.id.borrowDays).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.borrow).setOnClickListener(this)

        val homeAdvertisements = mutableListOf<BannerModel>()
        homeAdvertisements.add(BannerModel("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1546924004210&di=5113d3d27f05771145cae2c0b67271d7&imgtype=0&src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01fa5b590f1bb5a80121455078583b.jpg%40900w_1l_2o_100sh.jpg"))
        homeAdvertisements.add(BannerModel("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1546924420115&di=a5195969798582b0488079295b6c8abb&imgtype=0&src=http%3A%2F%2Fwww.51pptmoban.com%2Fd%2Ffile%2F2015%2F01%2F06%2F93708bd9af7c532158309541209baac7.jpg"))
        homeAdvertisements.add(BannerModel("https://img.rong360.com/3e8/49c21/pimg/pimg/93/938d3e30439123a20becb2464a1129559185e9a6_0x0.jpeg"))

        requireView().findViewById<HomeBanner>(R.id.homeBanner).setHomeAdvertisement(homeAdvertisements)
    }

    private fun showItemSelector(item: Array<String>, v: View) {
        // Preselects the option matching the view's current text; if the view is not a TextView or
        // the text matches no label, indexOf gives -1 and max clamps it to the first option.
        val sel = if (v is TextView) v.text.toString() else ""
        val index = item.asList().indexOf(sel)
        // Each call creates its own LiveData: the picker callback posts the chosen label, and the
        // observer, tied to this fragment's lifecycle, applies it.
        val data = MutableLiveData<String>()
        val context = requireContext()
        picker = OptionsPickerBuilder(context,
                object : OnOptionsSelectListener {
                    override fun onOptionsSelect(options1: Int, options2: Int, options3: Int, v: View?) {
                        // options1 is the selected index in the single-level list, so it indexes
                        // item directly.
                        data.postValue(item[options1])
                    }
                }).setCyclic(false, false, false)
                .setSelectOptions(max(0, index))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.xmbkTextColorTitle))
                .setTextColorOut(ContextCompat.getColor(context, R.color.xmbkeTxtColorAssist))
                .setDividerColor(ContextCompat.getColor(context, R.color.xmbkColorDivider))
                .setLineSpacingMultiplier(2.2f)
                .setCancelColor(ContextCompat.getColor(context, R.color.xmbkeTxtColorAssist))
                .setSubmitColor(ContextCompat.getColor(context, R.color.xmbkColorPrimary))
                .build()
        // Only the first level is used; the second and third levels are null.
        picker.setPicker(item.asList(), null, null)
        picker.show()

        data.observe(this, Observer {
            if (v is IconTextRow) {
                v.setSubText(it)
            }
            when (v.id) {
                // The parse expects the label to be digits followed by its unit character, e.g.
                // "1000" plus the unit becomes 1000.
                R.id.borrowAmount -> this.amount = it.replace("元", "").toInt()
                R.id.borrowDays -> this.days = it.replace("天", "").toInt()
            }
            calculateFee()
        })
    }

    private fun calculateFee() {
        // Uses the current fields, so it must run after either picker updates amount or days.
        requireView().findViewById<IconTextRow>(R.id.borrowFee).setSubText(FinanceUtil.formatWithScale(0.001 * (amount * days)))
    }

    companion object {
        val testPhone = "13000000000"

    }
}
