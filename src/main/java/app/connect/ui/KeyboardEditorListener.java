package app.connect.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welrobex.mousekeyboard.KeyboardActivity;

public final class KeyboardEditorListener implements TextView.OnEditorActionListener {
    public final KeyboardActivity activity;

    public KeyboardEditorListener(KeyboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.getClass();
        boolean handled = false;
        // Only done and send send the text and consume the action; other actions fall through to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {
            activity.sendTypedText();
            handled = true;
        }
        return handled;
    }
}
