/*
 * Shows a form of five fields: name, ID number, education, region and street address. The save
 * control is enabled only while all five are non-blank. Saving clears the fields, sets the authed
 * flag in CreditCardPreference and finishes. Education is chosen in a one-column picker built from
 * a string-array resource, and the choice reaches its TextView through a LiveData. Region comes
 * from a three-level picker built each time AddressViewModel's localUtil emits. The ViewModel and
 * all click listeners are set up in onPostActivityCreated, so no click handler can reach
 * addressViewModel before it is assigned.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher

import kotlin.math.max

class AuthInfoFragment : UniqueActivity.UniFragment(), View.OnClickListener {
    /**
     * Holds the most recent education picker; each tap builds a new one and replaces it.
     */
    private lateinit var picker: OptionsPickerView<String>
    /**
     * Holds the most recent region picker, replaced each time localUtil emits.
     */
    private lateinit var pvOptions: OptionsPickerView<AreaData>
    lateinit var addressViewModel: AddressViewModel

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cityAddress -> {
                showAreaSelector()
            }
            R.id.education -> {
                val array = resources.getStringArray(R.array.credit_card_education_array)
                showItemSelector(array,v)
            }
            R.id.save -> {
                // Each cleared field fires the shared watcher, so the save control is disabled
                // again before the screen closes.
                requireView().findViewById<EditText>(R.id.name).setText("")
                requireView().findViewById<EditText>(R.id.idCard).setText("")
                requireView().findViewById<TextView>(R.id.education).setText("")
                requireView().findViewById<TextView>(R.id.cityAddress).setText("")
                requireView().findViewById<EditText>(R.id.address).setText("")
                ToastUtil.showToast("保存成功")
                // Only this flag is written before finish(); the typed values are not passed
                // anywhere here.
                CreditCardPreference.get().setAuthed(true)
                finish()
            }
        }
    }

    private fun showAreaSelector() {
        // The picker does not open here; it opens when localUtil emits in the observer below,
        // which may happen later.
        addressViewModel.getAreaData()
        // Every emission of localUtil builds and shows a new picker. It opens at the indexes saved
        // from the last selection. The observer of an earlier tap is dropped, so one picker opens.
        addressViewModel.localUtil.removeObservers(this)
        addressViewModel.localUtil.observe(this, Observer { util ->
            val listener = OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, _: View? ->
                util.indexs[0] = options1
                util.indexs[1] = options2
                util.indexs[2] = options3
                //返回的分别是三个级别的选中位置
                val tx = util.provinces[options1].pickerViewText + util.citys[options1][options2].pickerViewText + util.countys[options1][options2][options3].pickerViewText
                //设置选中的地址内容
                requireView().findViewById<TextView>(R.id.cityAddress).text = tx
            }

            // context!! throws if the fragment is detached when localUtil emits.
            pvOptions = OptionsPickerBuilder(context!!, listener)
                    .setSelectOptions(util.indexs[0], util.indexs[1], util.indexs[2]).setTextColorCenter(
                            ContextCompat.getColor(context!!, R.color.xmbkTextColorTitle)
                    ).setTextColorOut(ContextCompat.getColor(context!!, R.color.xmbkeTxtColorAssist))
                    .setDividerColor(ContextCompat.getColor(context!!, R.color.xmbkColorDivider)).setLineSpacingMultiplier(2.2f).setCancelColor(ContextCompat.getColor(context!!,R.color.xmbkeTxtColorAssist))
                    .setSubmitColor(ContextCompat.getColor(context!!,R.color.xmbkColorPrimary))
                    .build()

            // The lists must line up: citys[i] are the cities of provinces[i], and countys[i][j]
            // are the counties of citys[i][j].
            pvOptions.setPicker(util.provinces, util.citys, util.countys)
            pvOptions.show()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.credit_card_fragment_auth_info, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // The ViewModel is scoped to this fragment, so localUtil and its saved indexes last as
        // long as this fragment's ViewModel store.
        addressViewModel = ViewModelProviders.of(this).get(AddressViewModel::class.java)
        requireView().findViewById<TextView>(R.id.education).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.cityAddress).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.save).setOnClickListener(this)


        // One watcher instance is shared by all five fields, and every change rechecks all of
        // them, not just the field that changed.
        val watcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val filled = requireView().findViewById<EditText>(R.id.name).text.toString()
                        .isNotBlank() && requireView().findViewById<EditText>(R.id.idCard).text.toString()
                        .isNotBlank() && requireView().findViewById<TextView>(R.id.education).text.toString()
                        .isNotBlank() && requireView().findViewById<TextView>(R.id.cityAddress).text.toString()
                        .isNotBlank() && requireView().findViewById<EditText>(R.id.address).text.toString()
                        .isNotBlank()

                // Until the first text change, the save control keeps whatever enabled state the
                // layout gives it.
                requireView().findViewById<TextView>(R.id.save).isEnabled = filled
            }
        }

        requireView().findViewById<EditText>(R.id.name).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.idCard).addTextChangedListener(watcher)
        // The two picker-filled TextViews are watched too, so a picker selection also updates the
        // save state.
        requireView().findViewById<TextView>(R.id.education).addTextChangedListener(watcher)
        requireView().findViewById<TextView>(R.id.cityAddress).addTextChangedListener(watcher)
        requireView().findViewById<EditText>(R.id.address).addTextChangedListener(watcher)
    }

    private fun showItemSelector(items: Array<String>, v: View?) {
        val currText = if (v is TextView) {
            v.text.toString()
        } else ""
        val list = items.asList()
        // indexOf returns -1 when the current text is empty or not in the array; max(0, index)
        // below then opens at the first item.
        val index = list.indexOf(currText)


        // Each call gets a fresh LiveData, so a result goes only to the view whose tap opened this
        // picker.
        val liveData = MutableLiveData<String>()
        // postValue hands the value to the main thread, and the observer below applies it.
        val listener = OnOptionsSelectListener { options1, _, _, _ ->
            // 返回的分别是三个级别的选中位置
            liveData.postValue(items[options1])
        }

        picker = OptionsPickerBuilder(context, listener)
                .setCyclic(false, false, false)
                .setSelectOptions(max(0, index))
                .setTextColorCenter(ContextCompat.getColor(context!!, R.color.xmbkTextColorTitle))
                .setTextColorOut(ContextCompat.getColor(context!!, R.color.xmbkeTxtColorAssist))
                .setDividerColor(ContextCompat.getColor(context!!, R.color.xmbkColorDivider))
                .setLineSpacingMultiplier(2.2f)
                .setCancelColor(ContextCompat.getColor(context!!,R.color.xmbkeTxtColorAssist))
                .setSubmitColor(ContextCompat.getColor(context!!,R.color.xmbkColorPrimary))
                .build()
        // Passing null for the second and third levels gives a single column.
        picker.setPicker(list, null, null)
        picker.show()


        // The LiveData has no value yet, so this observer fires only for a submitted choice, and
        // only while the fragment's lifecycle is active.
        liveData.observe(this, Observer {
            if (v is TextView) {
                v.text = it
            }
        })
    }
}
