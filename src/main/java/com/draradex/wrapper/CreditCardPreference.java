/*
 * Gives the whole process one accessor over a private SharedPreferences file named "credit_card".
 * init must run before get, and get throws IllegalStateException until it has. Each getter reads
 * one key with a fallback: an empty phone and false flags. Each setter writes through apply, which
 * updates the in-memory values at once and writes to disk later.
 */
package com.draradex.wrapper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in phone and the account's progress flags, kept in SharedPreferences so they outlive
 * the app.
 */
public class CreditCardPreference {
    /**
     * Each init call replaces it, so get returns whichever wrapper was built last.
     */
    private static CreditCardPreference instance;
    private final SharedPreferences preferences;

    private CreditCardPreference(Context context) {
        preferences = context.getSharedPreferences("credit_card", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new CreditCardPreference(context);
    }

    public static CreditCardPreference get() {
        if (instance == null) {
            throw new IllegalStateException("CreditCardPreference.init has not been called");
        }
        return instance;
    }

    public String getPhone() {
        // An empty string, not null, stands for no phone; the tests host pages with phone "" as
        // the signed-out case.
        return preferences.getString("phone", "");
    }

    public void setPhone(String phone) {
        preferences.edit().putString("phone", phone).apply();
    }

    public boolean getAuthed() {
        return preferences.getBoolean("authed", false);
    }

    public void setAuthed(boolean authed) {
        preferences.edit().putBoolean("authed", authed).apply();
    }

    public boolean getHasBank() {
        return preferences.getBoolean("hasBank", false);
    }

    public void setHasBank(boolean hasBank) {
        preferences.edit().putBoolean("hasBank", hasBank).apply();
    }

    public boolean getBorrowed() {
        return preferences.getBoolean("borrowed", false);
    }

    public void setBorrowed(boolean borrowed) {
        preferences.edit().putBoolean("borrowed", borrowed).apply();
    }
}
