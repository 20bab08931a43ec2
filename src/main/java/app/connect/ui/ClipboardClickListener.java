/*
 * Handles the buttons of the clipboard screen by action code: 0 closes it, 1 opens
 * ConnectActivity, 2 clears the input, 3 pastes the primary clip, 4 sends the input as typed text
 * and any other code sends it as a URL. Both sending paths check the input, then the connection,
 * then type the text through connectionManager and log a "clipboard_action" event whose action
 * string tells the two apart.
 */
package app.connect.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.analytics.Analytics;
import com.welrobex.mousekeyboard.R;
import com.welrobex.mousekeyboard.ClipboardActivity;
import com.welrobex.mousekeyboard.ConnectActivity;

public final class ClipboardClickListener implements View.OnClickListener {

    public final int action;
    public final ClipboardActivity activity;

    public ClipboardClickListener(ClipboardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClipboardActivity activity = this.activity;

        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                activity.getClass();
                activity.startActivity(new Intent(activity, ConnectActivity.class));
                return;
            }
            case 2: {
                activity.textInput.setText("");
                Toast.makeText(activity, "Cleared", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

                // A null manager, no primary clip or a null clip all fall to the "Clipboard is
                // empty" toast.
                if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip() != null) {
                    // Only the first item of the clip is used; any further items are ignored.
                    ClipData.Item clipItem = clipboardManager.getPrimaryClip().getItemAt(0);

                    // A clip whose first item has no text skips both toasts, so the tap shows
                    // nothing.
                    if (clipItem != null && clipItem.getText() != null) {
                        activity.textInput.setText(clipItem.getText());

                        EditText editText = activity.textInput;
                        // Puts the cursor after the pasted text, so a 12-character paste leaves
                        // the selection at index 12.
                        editText.setSelection(editText.getText().length());

                        Toast.makeText(activity, "Pasted from clipboard", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Clipboard is empty", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 4: {
                // Not trimmed, so input of only spaces counts as text and is sent, unlike the URL
                // branch below.
                String textToType = activity.textInput.getText().toString();

                if (textToType.isEmpty()) {
                    Toast.makeText(activity, "Please enter or paste text first", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The emptiness check comes first, so empty input shows the enter-text toast even
                // while disconnected.
                if (!activity.connectionManager.isConnected()) {
                    Toast.makeText(activity, R.string.toast_not_connected, Toast.LENGTH_SHORT).show();
                } else {
                    activity.connectionManager.typeText(textToType);

                    Bundle bundle = new Bundle();
                    bundle.putString("action", "send_text_to_pc");
                    Analytics.logEvent(activity, "clipboard_action", bundle);

                    Toast.makeText(activity, "Sent text to PC!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                // Trimmed before the checks, so input of only spaces counts as empty here.
                String urlToOpen = activity.textInput.getText().toString().trim();

                if (urlToOpen.isEmpty()) {
                    Toast.makeText(activity, "Please enter a URL first", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!urlToOpen.startsWith("http://") && !urlToOpen.startsWith("https://")) {
                    urlToOpen = "https://" + urlToOpen;
                }

                if (!activity.connectionManager.isConnected()) {
                    Toast.makeText(activity, R.string.toast_not_connected, Toast.LENGTH_SHORT).show();
                } else {
                    // The URL goes out through the same typeText path as case 4; only the logged
                    // action string differs.
                    activity.connectionManager.typeText(urlToOpen);

                    Bundle bundle = new Bundle();
                    bundle.putString("action", "open_url_on_pc");
                    Analytics.logEvent(activity, "clipboard_action", bundle);

                    Toast.makeText(activity, "Sent URL to PC!", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
