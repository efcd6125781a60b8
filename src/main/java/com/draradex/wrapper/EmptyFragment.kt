/*
 * Shows the creditcard_fragment_empty layout and writes the launch arguments' "title" into its
 * TitleBar.
 */
package com.draradex.wrapper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.draradex.apparms.widget.TitleBar

/**
 * An empty-state page titled by the "title" extra.
 */
class EmptyFragment : UniqueActivity.UniFragment() {
    private var title: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.creditcard_fragment_empty, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
        // Null when there are no arguments or no "title" key; the TitleBar then receives null.
        title = extras?.getString("title")
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView, so the view exists, and after onCreate, which stored the title.
        requireView().findViewById<TitleBar>(R.id.titleBar).title = title
    }
}
