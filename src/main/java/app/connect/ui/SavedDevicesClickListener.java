/*
 * Handles the saved-devices screen's buttons: action 0 closes it, and any other value opens the
 * connect screen and then closes this one, so back from the connect screen skips the saved list.
 * Both branches end by finishing this activity.
 */
package app.connect.ui;

import android.content.Intent;
import android.view.View;

import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.SavedDevicesActivity;

public final class SavedDevicesClickListener implements View.OnClickListener {
    public final int action;
    public final SavedDevicesActivity activity;

    public SavedDevicesClickListener(SavedDevicesActivity savedDevicesActivity, int action) {
        this.action = action;
        this.activity = savedDevicesActivity;
    }

    @Override
    public final void onClick(View view) {
        SavedDevicesActivity savedDevicesActivity = this.activity;
        switch (this.action) {
            case 0:
                savedDevicesActivity.finish();
                return;
            default:
                savedDevicesActivity.getClass();
                savedDevicesActivity.startActivity(new Intent(savedDevicesActivity, (Class<?>) ConnectActivity.class));
                savedDevicesActivity.finish();
                return;
        }
    }
}
