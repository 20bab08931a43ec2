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
import util.Analytics;

/**
 * Action map: 0 left click; 1 right click; 2 and 4 keyboard; 3 settings; 5 numpad; 6 media remote;
 * 7 air mouse; 8 close; 9 connect; any other value diagnostics.
 */
public final class TouchpadNavigationListener implements View.OnClickListener {
    public final int action;
    public final TouchpadActivity activity;

    public TouchpadNavigationListener(TouchpadActivity touchpadActivity, int i) {
        this.action = i;
        this.activity = touchpadActivity;
    }

    @Override
    public final void onClick(View view) {
        TouchpadActivity touchpadActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = TouchpadActivity.DEFAULT_FLAGS;
                // The click is logged before the button event is sent.
                Analytics.logClick(touchpadActivity, touchpadActivity.getWindow().getDecorView());
                touchpadActivity.connectionManager.sendMouseButton("LEFT", "CLICK");
                return;
            case 1:
                int i2 = TouchpadActivity.DEFAULT_FLAGS;
                Analytics.logClick(touchpadActivity, touchpadActivity.getWindow().getDecorView());
                touchpadActivity.connectionManager.sendMouseButton("RIGHT", "CLICK");
                return;
            case 2:
                int i3 = TouchpadActivity.DEFAULT_FLAGS;
                touchpadActivity.getClass();
                // Switching input modes finishes the touchpad so that mode screens replace each
                // other instead of stacking. Settings, connect and diagnostics leave it on the
                // back stack.
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) KeyboardActivity.class));
                touchpadActivity.finish();
                return;
            case 3:
                int i4 = TouchpadActivity.DEFAULT_FLAGS;
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) SettingsActivity.class));
                return;
            case 4:
                int i5 = TouchpadActivity.DEFAULT_FLAGS;
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) KeyboardActivity.class));
                touchpadActivity.finish();
                return;
            case 5:
                int i6 = TouchpadActivity.DEFAULT_FLAGS;
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) NumpadActivity.class));
                touchpadActivity.finish();
                return;
            case 6:
                int i7 = TouchpadActivity.DEFAULT_FLAGS;
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) MediaRemoteActivity.class));
                touchpadActivity.finish();
                return;
            case 7:
                int i8 = TouchpadActivity.DEFAULT_FLAGS;
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) AirMouseActivity.class));
                touchpadActivity.finish();
                return;
            case 8:
                int i9 = TouchpadActivity.DEFAULT_FLAGS;
                touchpadActivity.finish();
                return;
            case 9:
                int i10 = TouchpadActivity.DEFAULT_FLAGS;
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) ConnectActivity.class));
                return;
            default:
                int i11 = TouchpadActivity.DEFAULT_FLAGS;
                touchpadActivity.getClass();
                touchpadActivity.startActivity(new Intent(touchpadActivity, (Class<?>) DiagnosticsActivity.class));
                return;
        }
    }
}
