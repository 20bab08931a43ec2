/*
 * Routes clicks from the media remote screen, with each listener bound to one integer action code
 * chosen at construction. On each click, onClick switches on that code and does one of three
 * things: it opens another activity (sometimes closing this one), switches which hint is
 * highlighted and which button panel is shown, or sends input through the activity's
 * connectionManager. Most input cases call hideKeyboard first, but the media cases call
 * sendMediaAction directly. Any code outside 0–27 falls to the default branch.
 */
package app.connect.ui;

import android.content.Intent;
import android.view.View;

import com.welrobex.mousekeyboard.R;
import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.DiagnosticsActivity;
import com.welrobex.mousekeyboard.KeyboardActivity;
import com.welrobex.mousekeyboard.MediaRemoteActivity;
import com.welrobex.mousekeyboard.NumpadActivity;
import com.welrobex.mousekeyboard.TouchpadActivity;

/** Routes media remote button clicks to their MediaRemoteActivity actions. */
public final class MediaRemoteClickListener implements android.view.View.OnClickListener {

    /**
     * Fixed per listener, so each button needs its own instance with its own code.
     */
    public final int action;
    public final MediaRemoteActivity activity;

    /**
     * No range check is done here; an unknown code reaches the default branch in onClick.
     */
    public MediaRemoteClickListener(MediaRemoteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaRemoteActivity a = activity;
        switch (action) {
            // Finishing after starting the new screen removes this activity from the back stack,
            // so Back does not return here.
            case 0:
                a.startActivity(new Intent(a, NumpadActivity.class));
                a.finish();
                break;
            case 1:
                // Cases 1 and 2 mirror each other, keeping exactly one hint highlighted and
                // exactly one of the two button panels visible.
                a.hideKeyboard();
                a.tapHintView.setBackgroundResource(R.drawable.bg_hint_selected);
                a.tapHintView.setTextColor(android.graphics.Color.WHITE);
                a.scrollHintView.setBackgroundResource(android.R.color.transparent);
                a.scrollHintView.setTextColor(a.getColor(R.color.text_secondary));
                a.leftButtonPanel.setVisibility(View.VISIBLE);
                a.rightButtonPanel.setVisibility(View.GONE);
                break;
            case 2:
                a.hideKeyboard();
                a.scrollHintView.setBackgroundResource(R.drawable.bg_hint_selected);
                a.scrollHintView.setTextColor(android.graphics.Color.WHITE);
                a.tapHintView.setBackgroundResource(android.R.color.transparent);
                a.tapHintView.setTextColor(a.getColor(R.color.text_secondary));
                a.leftButtonPanel.setVisibility(View.GONE);
                a.rightButtonPanel.setVisibility(View.VISIBLE);
                break;
            // Only closes this screen; nothing is sent to the connection.
            case 3:
                a.finish();
                break;
            case 4:
                // Cases 4 and 5 open a screen without finishing, so Back returns to the remote.
                a.startActivity(new Intent(a, ConnectActivity.class));
                break;
            case 5:
                a.startActivity(new Intent(a, DiagnosticsActivity.class));
                break;
            case 6:
                a.hideKeyboard();
                // Sends code 37, as case 24 does; only the name string differs, so anything that
                // reads only the code treats both the same.
                a.connectionManager.sendKey(37, "REWIND_10", "PRESS", false, false, false);
                break;
            case 7:
                a.hideKeyboard();
                // Cases 7 and 17 send a single character as typed text rather than as a key event.
                a.connectionManager.typeText("s");
                break;
            case 8:
                a.hideKeyboard();
                a.startActivity(new Intent(a, KeyboardActivity.class));
                a.finish();
                break;
            case 9:
                a.hideKeyboard();
                a.connectionManager.sendMouseButton("LEFT", "CLICK");
                break;
            case 10:
                a.hideKeyboard();
                // Shares code 39 with case 25; only the name string differs.
                a.connectionManager.sendKey(39, "FORWARD_10", "PRESS", false, false, false);
                break;
            case 11:
                // Cases 11 through 16 go through the activity's sendMediaAction and skip
                // hideKeyboard.
                a.sendMediaAction("VOL_DOWN");
                break;
            case 12:
                a.sendMediaAction("PREV");
                break;
            case 13:
                a.sendMediaAction("PLAY_PAUSE");
                break;
            case 14:
                a.sendMediaAction("NEXT");
                break;
            case 15:
                a.sendMediaAction("VOL_UP");
                break;
            case 16:
                a.sendMediaAction("MUTE");
                break;
            case 17:
                a.hideKeyboard();
                a.connectionManager.typeText("r");
                break;
            case 18:
                a.hideKeyboard();
                a.connectionManager.sendKey(93, "MENU", "PRESS", false, false, false);
                break;
            case 19:
                a.hideKeyboard();
                a.connectionManager.sendKey(91, "HOME", "PRESS", false, false, false);
                break;
            case 20:
                a.hideKeyboard();
                // Case 9 sends the left mouse button and this case sends the right, both as a
                // single CLICK.
                a.connectionManager.sendMouseButton("RIGHT", "CLICK");
                break;
            case 21:
                a.hideKeyboard();
                a.connectionManager.sendKey(27, "BACK", "PRESS", false, false, false);
                break;
            case 22:
                a.hideKeyboard();
                a.connectionManager.sendKey(38, "UP", "PRESS", false, false, false);
                break;
            case 23:
                a.hideKeyboard();
                a.connectionManager.sendKey(40, "DOWN", "PRESS", false, false, false);
                break;
            case 24:
                a.hideKeyboard();
                a.connectionManager.sendKey(37, "LEFT", "PRESS", false, false, false);
                break;
            case 25:
                a.hideKeyboard();
                a.connectionManager.sendKey(39, "RIGHT", "PRESS", false, false, false);
                break;
            case 26:
                a.hideKeyboard();
                a.connectionManager.sendKey(13, "OK", "PRESS", false, false, false);
                break;
            case 27:
                a.startActivity(new Intent(a, TouchpadActivity.class));
                a.finish();
                break;
            // Does the same as case 8 but skips hideKeyboard.
            default:
                a.startActivity(new Intent(a, KeyboardActivity.class));
                a.finish();
                break;
        }
    }
}
