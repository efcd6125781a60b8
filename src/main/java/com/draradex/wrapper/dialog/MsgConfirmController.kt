/*
 * Supplies the custom content view for a SmartDialog by inflating view_msg_confrim. onInitView
 * binds nothing, so the layout shows exactly as inflated.
 */
package com.draradex.wrapper.dialog

import android.content.Context
import android.view.View

import com.draradex.apparms.widget.dialog.SmartDialog
import com.draradex.wrapper.R

class MsgConfirmController(val context: Context) : SmartDialog.BaseCustomViewController() {
    override fun onInitView(view: View, dialog: SmartDialog) {
    }

    override fun onCreateView(): View {
        return View.inflate(context, R.layout.view_msg_confrim, null)
    }
}
