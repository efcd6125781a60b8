/*
 * Defines data-binding adapters that let layout XML load an image from a url, format a timestamp
 * as text, and set a view's visibility from nullable Booleans.
 */
package com.draradex.wrapper

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import java.text.SimpleDateFormat
import java.util.Date

@BindingAdapter(value = ["imageFromUrl"])
fun bindImageFromUrl(view: ImageView, imageUrl: String?) {
    // A null or empty url leaves the view unchanged, so it keeps whatever image it already had.
    if (!imageUrl.isNullOrEmpty()) {
        Glide.with(view.context)
            .load(imageUrl)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(view)
    }
}

@BindingAdapter(value = ["time", "formatPattern"], requireAll = false)
fun formatTime(view: TextView, time: Long, pattern: String?) {
    // A null or empty pattern falls back to the default one. SimpleDateFormat uses the device's
    // default zone and locale, so time 0 prints as 1970/01/01 00:00:00 only on a UTC device.
    val format = when (pattern.isNullOrEmpty()) {
        true -> "yyyy/MM/dd HH:mm:ss"
        else -> pattern
    }
    view.text = SimpleDateFormat(format).format(Date(time))
}

@BindingAdapter("isGone")
fun bindViewIsGone(view: View, isGone: Boolean?) {
    // Null counts as false, so the view is shown.
    if (isGone != null && isGone) {
        view.visibility = View.GONE
    } else {
        view.visibility = View.VISIBLE
    }
}

@BindingAdapter("invisible")
fun bindViewInvisible(view: View, invisible: Boolean?) {
    // Null counts as false; INVISIBLE keeps the view's space in the layout, unlike GONE above.
    if (invisible != null && invisible) {
        view.visibility = View.INVISIBLE
    } else {
        view.visibility = View.VISIBLE
    }
}
