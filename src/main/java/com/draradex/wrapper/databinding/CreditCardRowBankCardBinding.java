/*
 * Wraps one inflated credit_card_row_bank_card row, finding the image, bank and recommend views
 * once. setBankCard only stores the model. The texts change when executePendingBindings copies the
 * model's bank and recommend values, so callers set the model first, then execute. The public
 * image view is never filled here; the caller fills it.
 */
package com.draradex.wrapper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draradex.wrapper.R;
import com.draradex.wrapper.model.BankCardModel;

/**
 * Written by hand in the form data binding generates for credit_card_row_bank_card.
 */
public class CreditCardRowBankCardBinding {
    private final View root;
    public final ImageView image;
    private final TextView bank;
    private final TextView recommend;
    private BankCardModel bankCard;

    private CreditCardRowBankCardBinding(View root) {
        this.root = root;
        image = root.findViewById(R.id.image);
        bank = root.findViewById(R.id.bank);
        recommend = root.findViewById(R.id.recommend);
    }

    public static CreditCardRowBankCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CreditCardRowBankCardBinding(inflater.inflate(R.layout.credit_card_row_bank_card, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }

    public BankCardModel getBankCard() {
        return bankCard;
    }

    public void setBankCard(BankCardModel bankCard) {
        this.bankCard = bankCard;
    }

    public void executePendingBindings() {
        // A null model clears both texts instead of throwing, so a reused row can be blanked.
        bank.setText(bankCard == null ? null : bankCard.getBank());
        recommend.setText(bankCard == null ? null : bankCard.getRecommend());
    }
}
