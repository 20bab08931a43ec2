/*
 * Turns a tap on a numeric-keypad screen into one action, chosen by an integer code fixed when the
 * listener is built. Most codes send a key code and a label through the activity's sendKey. The
 * rest move to or open other screens. Each button gets its own listener instance, and onClick
 * reads the activity and code stored here.
 */
package app.connect.ui;

import android.content.Intent;
import android.view.View;

import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.DiagnosticsActivity;
import com.welrobex.mousekeyboard.KeyboardActivity;
import com.welrobex.mousekeyboard.MediaRemoteActivity;
import com.welrobex.mousekeyboard.NumpadActivity;
import com.welrobex.mousekeyboard.TouchpadActivity;

public final class NumpadClickListener implements View.OnClickListener {
    /**
     * Picks the single branch that onClick runs, so one instance serves one button.
     */
    public final int action;
    public final NumpadActivity activity;

    public NumpadClickListener(NumpadActivity numpadActivity, int action) {
        this.action = action;
        this.activity = numpadActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NumpadActivity numpadActivity = this.activity;
        // Codes 0–11 and 18–24 send a key code with a label. For digits, 1 to 8 map to 97 to 104,
        // 0 maps to 96 and 9 maps to 105. The action codes use 10 for "0" and 11 for "9", so code
        // order does not follow digit order.
        switch (this.action) {
            case 0:
                numpadActivity.sendKey(144, "NUMLOCK");
                break;
            case 1:
                numpadActivity.sendKey(27, "CLEAR");
                break;
            case 2:
                numpadActivity.sendKey(97, "1");
                break;
            case 3:
                numpadActivity.sendKey(98, "2");
                break;
            case 4:
                numpadActivity.sendKey(99, "3");
                break;
            case 5:
                numpadActivity.sendKey(100, "4");
                break;
            case 6:
                numpadActivity.sendKey(101, "5");
                break;
            case 7:
                numpadActivity.sendKey(102, "6");
                break;
            case 8:
                numpadActivity.sendKey(103, "7");
                break;
            case 9:
                numpadActivity.sendKey(104, "8");
                break;
            case 10:
                numpadActivity.sendKey(96, "0");
                break;
            case 11:
                numpadActivity.sendKey(105, "9");
                break;
            case 12:
                // Codes 12 to 14 replace this screen: the new activity starts, then finish removes
                // the numpad from the back stack, so Back does not return here.
                numpadActivity.startActivity(new Intent(numpadActivity, (Class<?>) TouchpadActivity.class));
                numpadActivity.finish();
                break;
            case 13:
                numpadActivity.startActivity(new Intent(numpadActivity, (Class<?>) KeyboardActivity.class));
                numpadActivity.finish();
                break;
            case 14:
                numpadActivity.startActivity(new Intent(numpadActivity, (Class<?>) MediaRemoteActivity.class));
                numpadActivity.finish();
                break;
            case 15:
                // Code 15 only closes the screen, returning to whatever lies beneath it.
                numpadActivity.finish();
                break;
            case 16:
                // Codes 16 and 17 open a screen on top without finishing, so Back comes back to
                // the numpad.
                numpadActivity.startActivity(new Intent(numpadActivity, (Class<?>) ConnectActivity.class));
                break;
            case 17:
                numpadActivity.startActivity(new Intent(numpadActivity, (Class<?>) DiagnosticsActivity.class));
                break;
            case 18:
                numpadActivity.sendKey(110, ".");
                break;
            case 19:
                numpadActivity.sendKey(107, "+");
                break;
            case 20:
                numpadActivity.sendKey(109, "-");
                break;
            case 21:
                numpadActivity.sendKey(106, "*");
                break;
            case 22:
                numpadActivity.sendKey(111, "/");
                break;
            case 23:
                numpadActivity.sendKey(13, "\n");
                break;
            case 24:
                numpadActivity.sendKey(8, "BACKSPACE");
                break;
            default:
                // Every code outside 0–24, negatives included, lands here and sends TAB.
                numpadActivity.sendKey(9, "TAB");
                break;
        }
    }
}
