package app.connect.ui;

import android.view.View;

import com.welrobex.mousekeyboard.KeyboardActivity;
import com.welrobex.mousekeyboard.MediaRemoteActivity;
import com.welrobex.mousekeyboard.NumpadActivity;
import com.welrobex.mousekeyboard.TouchpadActivity;

/**
 * kind chooses which activity's static value is read; kind 3 and above read the touchpad value.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Only reads the activity's static state; the click itself does nothing
        switch (kind) {
            case 0:
                int nextState0 = KeyboardActivity.DEFAULT_MODE;
                break;
            case 1:
                int nextState1 = MediaRemoteActivity.DEFAULT_MODE;
                break;
            case 2:
                int nextState2 = NumpadActivity.DEFAULT_STATE;
                break;
            default:
                int nextState3 = TouchpadActivity.DEFAULT_FLAGS;
                break;
        }
    }
}
