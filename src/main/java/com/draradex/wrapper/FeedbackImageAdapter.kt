/*
 * Lists the picked image URIs plus one extra cell, so an empty list still shows one cell to tap.
 * Binding hands each position to CreditCardFeedbackImageViewModel. The view model supplies the
 * image URL, the visibility of the row's text and the click listener.
 */
package com.draradex.wrapper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * One slot per picked image plus an empty slot that asks for another.
 */
class FeedbackImageAdapter(
    private val imageList: ArrayList<String>,
    private val onItemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wrapper_row_feedback_image, parent, false)
        // A bare anonymous holder; child views are looked up by id on every bind.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int {
        // One image gives two cells. In the tests, position 0 hides its text and position 1, the
        // add slot, shows it.
        return imageList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = CreditCardFeedbackImageViewModel(onItemClickListener, imageList, position)
        bindImageFromUrl(holder.itemView.findViewById<ImageView>(R.id.image), viewModel.imageUrl)
        holder.itemView.findViewById<TextView>(R.id.text).visibility = viewModel.textVisible
        holder.itemView.setOnClickListener(viewModel.listener)
    }
}
