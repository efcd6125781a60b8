/*
 * Wraps one inflated credit_card_row_bank row, looking up the icon, name and desc views once.
 * setBank only stores the model. The row's texts change only when executePendingBindings copies
 * the model's name and desc across, so callers set the bank first, then execute. The public icon
 * view is never filled here; the caller owns it.
 */
package com.draradex.wrapper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.wrapper.R;
import com.draradex.wrapper.model.BankModel;

/**
 * Written by hand in the form data binding generates for credit_card_row_bank.
 */
public class CreditCardRowBankBinding {
    private final View root;
    public final ImageView icon;
    private final TextView name;
    private final TextView desc;
    private BankModel bank;

    private CreditCardRowBankBinding(View root) {
        this.root = root;
        icon = root.findViewById(R.id.icon);
        name = root.findViewById(R.id.name);
        desc = root.findViewById(R.id.desc);
    }

    public static CreditCardRowBankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CreditCardRowBankBinding(inflater.inflate(R.layout.credit_card_row_bank, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }

    public BankModel getBank() {
        return bank;
    }

    public void setBank(BankModel bank) {
        this.bank = bank;
    }

    public void executePendingBindings() {
        // A null bank clears both texts instead of throwing.
        name.setText(bank == null ? null : bank.getName());
        desc.setText(bank == null ? null : bank.getDesc());
    }
}
