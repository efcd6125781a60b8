/*
 * Describes one slot of a feedback image grid: a position inside the list shows that image and
 * hides the text, while a position past the end shows the text and its click calls the listener's
 * onItemClick.
 */
package com.draradex.wrapper

import android.view.View

import androidx.lifecycle.ViewModel

class CreditCardFeedbackImageViewModel(
    onItemClickListener: FeedbackImageAdapter.OnItemClickListener?,
    imageList: ArrayList<String>,
    position: Int
    ) :ViewModel() {
    val imageUrl:String = if (imageList.size>position) imageList[position] else ""
    val textVisible:Int  = if (imageList.size>position)View.GONE else View.VISIBLE
    val listener = View.OnClickListener{
        if ("".equals(imageUrl))onItemClickListener?.onItemClick()
    }

}
