/*
 * Routes the touchpad screen's buttons by action code: 0 and 1 send left and right clicks through
 * the connection manager. 2, 4, 5, 6 and 7 switch to the keyboard, numpad, media remote or air
 * mouse screens, and 8 closes the touchpad. 3 opens settings, 9 opens the connect screen, and any
 * other value opens diagnostics. Switching to another control screen finishes the touchpad, so
 * back does not return to it. Settings, connect and diagnostics open on top and leave the touchpad
 * running.
 */
package app.connect.ui;

import android.content.Intent;
import android.view.View;

import com.welrobex.mousekeyboard.AirMouseActivity;
import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.DiagnosticsActivity;
import com.welrobex.mousekeyboard.KeyboardActivity;
import com.welrobex.mousekeyboard.MediaRemoteActivity;
import com.welrobex.mousekeyboard.NumpadActivity;
import com.welrobex.mousekeyboard.SettingsActivity;
import com.welrobex.mousekeyboard.TouchpadActivity;
import app.analytics.Analytics;

public final class TouchpadNavigationListener implements View.OnClickListener {
    public final int action;
    public final TouchpadActivity activity;

    public TouchpadNavigationListener(TouchpadActivity touchpadActivity, int action) {
        this.action = action;
        this.activity = touchpadActivity;
    }

    @Override
    public final void onClick(View view) {
        TouchpadActivity touchpadActivity = this.activity;
        switch (this.action) {
            case 0:
                // The click is logged against the window's root view rather than the tapped
                // button.
                Analytics.logClick(touchpadActivity, touchpadActivity.getWindow().getDecorView());
                // Sends a single left click as a button name and event type pair.
                touchpadActivity.connectionManager.sendMouseButton("LEFT", "CLICK");
                return;
            case 1:
                Analytics.logClick(touchpadActivity, touchpadActivity.getWindow().getDecorView());
                // Same as the left click, but with the RIGHT button name.
                touchpadActivity.connectionManager.sendMouseButton("RIGHT", "CLICK");
                return;
            case 2:
                touchpadActivity.getClass();
                // Codes 2 and 4 both open the keyboard screen and finish this one.
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) KeyboardActivity.class));
                touchpadActivity.finish();
                return;
            case 3:
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) SettingsActivity.class));
                return;
            case 4:
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) KeyboardActivity.class));
                touchpadActivity.finish();
                return;
            case 5:
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) NumpadActivity.class));
                touchpadActivity.finish();
                return;
            case 6:
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) MediaRemoteActivity.class));
                touchpadActivity.finish();
                return;
            case 7:
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) AirMouseActivity.class));
                touchpadActivity.finish();
                return;
            case 8:
                // Finishing alone returns to whatever screen started the touchpad.
                touchpadActivity.finish();
                return;
            case 9:
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) ConnectActivity.class));
                // The connect screen opens on top without finishing this one, unlike the control
                // screens.
                return;
            default:
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) DiagnosticsActivity.class));
                return;
        }
    }
}
