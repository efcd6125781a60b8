/*
 * Collects a bank name, branch name and card number, keeping the save button enabled only while
 * all three are non-blank. Tapping the bank name field gets the supported bank list from
 * BankViewModel and opens a one-column wheel picker set to the bank already shown; the chosen
 * bank's text is written back into that field, which re-runs the same validation. Tapping save
 * clears all three fields, shows a toast, marks in CreditCardPreference that a bank exists and
 * finishes. The listeners are wired in onPostActivityCreated because they need requireView().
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher
import kotlin.math.max

class AddBankFragment : UniqueActivity.UniFragment(), View.OnClickListener {

    lateinit var bankViewModel: BankViewModel

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.credit_card_fragment_add_bank, container, false)
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the view model and its loaded list live as long as this
        // screen does.
        bankViewModel = ViewModelProviders.of(this).get(BankViewModel::class.java)
        requireView().findViewById<TextView>(R.id.bankName).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.save).setOnClickListener(this)

        // Save is enabled only when bank, branch and card number are all filled in
        val validationWatcher = object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val bankName = requireView().findViewById<TextView>(R.id.bankName)
                val branchName = requireView().findViewById<EditText>(R.id.branchName)
                val cardNo = requireView().findViewById<EditText>(R.id.cardNo)
                val save = requireView().findViewById<TextView>(R.id.save)
                // Clearing the fields on save also fires this watcher, which disables save again.
                save.isEnabled = bankName.text.toString().isNotBlank()
                        && branchName.text.toString().isNotBlank()
                        && cardNo.text.toString().isNotBlank()
            }
        }
        requireView().findViewById<TextView>(R.id.bankName).addTextChangedListener(validationWatcher)
        requireView().findViewById<EditText>(R.id.branchName).addTextChangedListener(validationWatcher)
        requireView().findViewById<EditText>(R.id.cardNo).addTextChangedListener(validationWatcher)

    }

    private lateinit var picker: OptionsPickerView<SupportBank>
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.bankName -> {

                // The picker opens from the observer, so it appears only once the list has been
                // delivered; each tap adds another observer tied to this fragment's lifecycle.
                bankViewModel.getBankList().observe(this, object : Observer<ArrayList<SupportBank>> {
                    override fun onChanged(t: ArrayList<SupportBank>?) {

                        // The delivered list is taken as non-null; a null value throws here.
                        showItemSelector(t!!, v)
                    }
                })

            }

            R.id.save -> {
                requireView().findViewById<TextView>(R.id.bankName).text = ""
                requireView().findViewById<EditText>(R.id.branchName).setText("")
                requireView().findViewById<EditText>(R.id.cardNo).setText("")
                ToastUtil.showToast("提交成功等待审核!")
                CreditCardPreference.get().setHasBank(true)
                finish()
            }
        }
    }

    private fun showItemSelector(data: ArrayList<SupportBank>, v: View?) {
        // Never null because of the fallback, so an empty field simply matches no bank and leaves
        // index at 0.
        var selected: String? = (v as? TextView)?.text?.toString() ?: ""
        var index = 0
        // For example, if the field shows the name of the third bank in data, the loop stops there
        // and index becomes 2.
        selected?.let { selectedItem ->
            for (item in data) {
                if (selectedItem == item.bankName) {
                    index = data.indexOf(item)
                    break
                }
            }
        }

        // Only i1, the row in the first column, is used, since the picker is given a single
        // column; the text is replaced only when v is a TextView whose text is non-null.
        val pickerBuilder = OptionsPickerBuilder(requireContext(), OnOptionsSelectListener {i1, i2, i3, view ->
            (v as? TextView)?.text?.let {
                (v as TextView).text = data[i1].pickerViewText
            }
        })
        // index starts at 0 and is only set from indexOf on a found item, so max keeps it at 0 or
        // above.
        picker = pickerBuilder.setCyclic(false, false, false)
                .setSelectOptions(max(0, index))
                .setTextColorCenter(ContextCompat.getColor(requireContext(), R.color.xmbkTextColorTitle))
                .setTextColorOut(ContextCompat.getColor(requireContext(), R.color.xmbkeTxtColorAssist))
                .setDividerColor(ContextCompat.getColor(requireContext(), R.color.xmbkColorDivider))
                .setLineSpacingMultiplier(2.2f)
                .setCancelColor(ContextCompat.getColor(requireContext(), R.color.xmbkeTxtColorAssist))
                .setSubmitColor(ContextCompat.getColor(requireContext(), R.color.xmbkColorPrimary))
                .build<SupportBank>()
        // Null second and third lists make this a single-column picker; each row shows
        // pickerViewText.
        picker.setPicker(data, null, null)
        picker.show()
    }
}
