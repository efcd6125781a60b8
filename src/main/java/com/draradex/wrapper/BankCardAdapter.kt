/*
 * Shows a list of BankCardModel rows in a RecyclerView, with one inflated data-binding row per
 * item. The owner fills the private list through setList or addList and then calls
 * notifyDataSetChanged itself, because neither method notifies. onBindViewHolder passes each row
 * its model and the current click listener. The row binds the model, loads its img with Glide and
 * reports taps back through OnItemClickListener.
 */
package com.draradex.wrapper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.draradex.wrapper.databinding.CreditCardRowBankCardBinding
import com.draradex.wrapper.model.BankCardModel

class BankCardAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val list = ArrayList<BankCardModel>()
    /**
     * Null until setOnItemClickListener is called; rows bound before then ignore taps.
     */
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(bankCardModel: BankCardModel)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * don't reach the adapter.
     */
    fun setList(list: ArrayList<BankCardModel>) {
        this.list.clear()
        this.list.addAll(list)
    }

    /**
     * Appends after the current items and keeps what is already shown.
     */
    fun addList(list: ArrayList<BankCardModel>) {
        this.list.addAll(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BankCardHolder(
            CreditCardRowBankCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            parent.context
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates BankCardHolder, so no other branch is needed.
        when (holder) {
            is BankCardHolder -> {
                holder.bindData(list[position], onItemClickListener)
            }
        }
    }

    class BankCardHolder(
        val binding: CreditCardRowBankCardBinding,
        val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(bankCardModel: BankCardModel, onItemClickListener: OnItemClickListener?) {
            // A new listener is set on every bind, so a recycled row reports the model it now
            // shows and not the one it held before.
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onItemClickListener?.onItemClick(bankCardModel)
                }

            })
            binding.apply {
                this.bankCard = bankCardModel
                Glide.with(context).load(bankCardModel.img).into(image)
                // Pushes the bound values into the views now and not on a later frame, so a
                // recycled row doesn't briefly show its previous card.
                executePendingBindings()
            }
        }
    }
}
