package app.connect.ui;

import android.view.KeyEvent;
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
        // 6 and 4 are EditorInfo.IME_ACTION_DONE and IME_ACTION_SEND. Only these send the text and
        // consume the action; other actions fall through to default handling.
        if (actionId == 6 || actionId == 4) {
            activity.sendTypedText();
            handled = true;
        }
        return handled;
    }
}
