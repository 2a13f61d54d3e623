/*
 * Keeps an EditText's content in phone-number form: bind() caps it at 13 characters (11 digits and
 * two spaces), attaches the watcher and formats any text already there. Each edit is rebuilt by
 * format(), written back under the mFormatting guard, and the cursor is moved to follow the same
 * digit.
 */
package com.torrato.foundation.utils.customtext;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a phone number in groups of 3-4-4 as it is typed, e.g. "138 1234 5678"; readers strip the
 * spaces again. Only digits are kept, at most 11.
 */
public class PhoneTextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 11;

    private final EditText mEditText;
    private boolean mFormatting;

    private PhoneTextWatcher(EditText editText) {
        mEditText = editText;
    }

    public static void bind(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        PhoneTextWatcher watcher = new PhoneTextWatcher(editText);
        editText.addTextChangedListener(watcher);
        watcher.afterTextChanged(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // mFormatting is true while replace() below re-enters this method with the text it is
        // writing.
        if (mFormatting || s == null) {
            return;
        }
        String current = s.toString();
        int selection = mEditText.getSelectionEnd();
        // Digits before the cursor, so the cursor stays after the same digit once spaces move.
        int digitsBeforeCursor = 0;
        for (int i = 0; i < Math.min(selection, current.length()); i++) {
            if (Character.isDigit(current.charAt(i))) {
                digitsBeforeCursor++;
            }
        }
        String formatted = format(current);
        // Returning when nothing changes ends that second pass and leaves the cursor where the
        // user put it.
        if (formatted.equals(current)) {
            return;
        }
        mFormatting = true;
        s.replace(0, s.length(), formatted);
        mFormatting = false;
        int cursor = 0;
        int digits = 0;
        // Example: typing 5 at the end of "138 1234" gives 8 digits before the cursor; in "138
        // 1234 5" the walk passes the new space and stops at 10, the end.
        while (cursor < formatted.length() && digits < digitsBeforeCursor) {
            if (Character.isDigit(formatted.charAt(cursor))) {
                digits++;
            }
            cursor++;
        }
        mEditText.setSelection(Math.min(cursor, mEditText.getText().length()));
    }

    /**
     * "13812345678" and "138 1234 5678" both give "138 1234 5678"; "1381" gives "138 1".
     */
    static String format(String text) {
        StringBuilder digits = new StringBuilder();
        // Digits beyond the eleventh are dropped, as is every non-digit.
        for (int i = 0; i < text.length() && digits.length() < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before the fourth and eighth digits, giving 3-4-4 groups.
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
