/*
 * Collects feedback text and picked images. Tapping the adapter's add slot starts an
 * ACTION_GET_CONTENT request for images. onActivityResult appends each returned URI string to the
 * list the adapter also holds, then refreshes the adapter. A text watcher enables submit only
 * while the content is non-blank, and submit shows a toast and finishes the host activity.
 */
package com.draradex.wrapper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draradex.apparms.utils.ToastUtil
import com.draradex.apparms.utils.ValidationWatcher

/**
 * Feedback text with picked images; submit is enabled while the text is not blank.
 */
class FeedbackFragment : UniqueActivity.UniFragment() {
    /**
     * Shared by reference with the adapter, so appending here and calling notifyDataSetChanged is
     * how a new cell appears.
     */
    private val images = ArrayList<String>()
    private lateinit var adapter: FeedbackImageAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wrapper_fragment_feedback, container, false)
    }

    override fun onCreateWithExtras(savedInstanceState: Bundle?, extras: Bundle?) {
    }

    override fun onPostActivityCreated(savedInstanceState: Bundle?) {
        // Starting the request from the fragment routes the result back to this fragment's
        // onActivityResult, tagged with PICK_IMAGE.
        adapter = FeedbackImageAdapter(images, object : FeedbackImageAdapter.OnItemClickListener {
            override fun onItemClick() {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
            }
        })
        // Four cells per row; with N images there are N + 1 cells.
        requireView().findViewById<RecyclerView>(R.id.images).layoutManager = GridLayoutManager(context, 4)
        requireView().findViewById<RecyclerView>(R.id.images).adapter = adapter
        requireView().findViewById<EditText>(R.id.content).addTextChangedListener(object : ValidationWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only content such as "   " keeps submit disabled.
                requireView().findViewById<TextView>(R.id.submit).isEnabled = s.toString().isNotBlank()
            }
        })
        requireView().findViewById<TextView>(R.id.submit).setOnClickListener {
            ToastUtil.showToast("提交成功")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Cancelled picks, other request codes and results without a data URI leave the list
        // unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            images.add(uri.toString())
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The request code onActivityResult matches to recognise this fragment's own image picks.
         */
        private const val PICK_IMAGE = 1
    }
}
