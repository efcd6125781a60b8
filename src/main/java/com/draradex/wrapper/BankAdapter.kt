/*
 * A RecyclerView adapter that shows BankModel rows through data binding, loads each bank's icon
 * from its url with Glide, and passes row clicks to an optional listener. setList copies the given
 * items into a list the adapter owns. Later changes to the caller's list therefore do not affect
 * the rows.
 */
package com.draradex.wrapper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.draradex.wrapper.databinding.CreditCardRowBankBinding
import com.draradex.wrapper.model.BankModel

class BankAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * While this is null, tapping a row does nothing.
     */
    private var onItemClickListener: OnItemClickListener? = null
    private var list: ArrayList<BankModel> = arrayListOf()

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
    fun setList(list: ArrayList<BankModel>) {
        // Clearing first replaces the old contents instead of appending to them.
        this.list.clear()
        this.list.addAll(list)
    }
    class BankHolder constructor(val binding: CreditCardRowBankBinding,
                                     val context: Context) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(bankModel: BankModel, onItemClickListener: OnItemClickListener?) {
            // The listener is captured when the row is bound. One set later reaches only rows
            // bound after that.
            binding.root.setOnClickListener {
                onItemClickListener?.onItemClick(bankModel)
            }
            binding.bank = bankModel
            Glide.with(context).load(bankModel.url).into(binding.icon)
            // Applies the binding at once, so a recycled row does not briefly show the previous
            // bank's data.
            binding.executePendingBindings()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(bankModel: BankModel)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's context is used both to inflate the row and to give Glide its context for
        // icon loading.
        val context = parent.context!!
        return BankHolder(CreditCardRowBankBinding.inflate(LayoutInflater.from(context), parent, false),
                context)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates BankHolder, so this check always passes.
        if (holder is BankHolder)
            holder.bindData(list[position], onItemClickListener)
    }


}
