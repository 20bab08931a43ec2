/*
 * Shows the live length of the clipboard screen's edited text in charCountText; only onTextChanged
 * acts, and the other two callbacks are empty.
 */
package app.connect.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.welrobex.mousekeyboard.ClipboardActivity;

public final class CharCountWatcher implements TextWatcher {

    public final ClipboardActivity activity;

    public CharCountWatcher(ClipboardActivity clipboardActivity) {
        this.activity = clipboardActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole new text, not just the changed span, so typing "hello" shows "5
        // characters".
        this.activity.charCountText.setText(s.length() + " characters");
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
