/*
 * Limits what can be typed into a phone field on the contact creation screen to digits, spaces,
 * dashes, and ASCII or full-width commas and semicolons.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * UI 拆分 ：联系电话字符过滤
 */
class PhoneNumberInputFilter implements InputFilter {

    final CustomerContactCreateActivity outer;

    PhoneNumberInputFilter(CustomerContactCreateActivity customerContactCreateActivity) {
        this.outer = customerContactCreateActivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The whole inserted chunk is checked. One disallowed character rejects all of it by
        // returning an empty string, so pasting "123a" inserts nothing; returning null keeps the
        // input as typed.
        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))
                    && !Character.toString(source.charAt(i)).equals(" ")
                    && !Character.toString(source.charAt(i)).equals("—")
                    && !Character.toString(source.charAt(i)).equals("-")
                    && !Character.toString(source.charAt(i)).equals("-")
                    && !Character.toString(source.charAt(i)).equals(",")
                    && !Character.toString(source.charAt(i)).equals("，")
                    && !Character.toString(source.charAt(i)).equals("；")
                    && !Character.toString(source.charAt(i)).equals(";")) {
                return "";
            }
        }
        return null;
    }
}
