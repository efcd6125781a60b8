/*
 * Builds the body of a loan confirmation dialog. onCreateView inflates the layout, and onInitView
 * wires the confirm button to the optional listener and keeps the view. setData then fills in the
 * amount, due date and repayment total, and because it reads the stored view it must run only
 * after onInitView.
 */
package com.draradex.wrapper

import android.content.Context
import android.view.View
import android.widget.TextView

import com.draradex.apparms.utils.DateUtil
import com.draradex.apparms.utils.FinanceUtil
import com.draradex.apparms.widget.IconTextRow
import com.draradex.apparms.widget.dialog.SmartDialog

class BorrowCustomView(val context: Context) : SmartDialog.BaseCustomViewController() {
    var onConfirmClickListener: OnConfirmClickListener? = null
    lateinit var view: View
    override fun onCreateView(): View {
        return View.inflate(context, R.layout.credit_card_message_comifrm_dialog, null)
    }

    override fun onInitView(view: View, dialog: SmartDialog) {
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            // With no listener set, tapping confirm does nothing.
            onConfirmClickListener?.onConfirm(dialog)
        }
        this.view = view
    }

    fun setData(amount: Int, days: Int, fee: Double) {
        view.findViewById<IconTextRow>(R.id.loanAmount).setSubText("${amount}元")
        // The due date is now plus days whole days in milliseconds, and the 24L makes the product
        // a Long so it cannot overflow Int: 30 days adds 2,592,000,000 ms, which is above Int's
        // maximum.
        view.findViewById<IconTextRow>(R.id.deadline).setSubText(
            DateUtil.format(
                System.currentTimeMillis() + days * 24L * 60 * 60 * 1000,
                "yyyy/MM/dd"
            )
        )
        // The repayment shown is principal plus fee, so amount 1000 and fee 12.5 passes 1012.5 to
        // formatWithScale.
        view.findViewById<IconTextRow>(R.id.repayAmount)
            .setSubText("${FinanceUtil.formatWithScale(amount + fee)}元")
    }

    interface OnConfirmClickListener {
        fun onConfirm(dialog: SmartDialog)
    }
}
