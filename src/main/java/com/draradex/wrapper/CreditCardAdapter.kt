/*
 * Shows a list of banks in a RecyclerView. setList replaces the held items with a copy of the
 * given list. Each row is a data-bound holder that gets its BankModel, loads the icon from a path
 * under a fixed site root and reports taps to the listener. setList does not notify the view, so
 * callers follow it with notifyDataSetChanged.
 */
package com.draradex.wrapper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.draradex.wrapper.databinding.CreditCardRowBankBinding
import com.draradex.wrapper.model.BankModel

class CreditCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var onItemClickListener: OnItemClickListener? = null
    private var list: ArrayList<BankModel> = ArrayList()

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setList(list: ArrayList<BankModel>) {
        // Items are copied into the adapter's own list, so later changes to the caller's list do
        // not reach the rows.
        this.list.clear()
        this.list.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return CreditCardHolder(CreditCardRowBankBinding.inflate(LayoutInflater.from(context), parent, false), context)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only CreditCardHolder rows receive data, and onCreateViewHolder creates no other kind.
        if (holder is CreditCardHolder) {
            holder.bindData(list[position], onItemClickListener)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(bankModel: BankModel)
    }

    class CreditCardHolder(val binding: CreditCardRowBankBinding, val context: Context) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(bankModel: BankModel, onItemClickListener: OnItemClickListener?) {
            // The click handler is set again on every bind, so a recycled row reports its current
            // bank.
            binding.root.setOnClickListener {
                onItemClickListener?.onItemClick(bankModel)
            }
            binding.bank = bankModel
            // The icon address is the site root joined directly with bankModel.url, so url is used
            // as a relative path without a leading slash.
            Glide.with(context)
                    .load("https://www.rong360.com/" + bankModel.url)
                    .into(binding.icon)
            // Applies the new bank variable now rather than on the next frame, so a recycled row
            // does not briefly show its previous item.
            binding.executePendingBindings()
        }
    }
}
