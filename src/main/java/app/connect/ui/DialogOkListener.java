package app.connect.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

import app.compat.ActivityHost;
import com.welrobex.mousekeyboard.SavedDevicesActivity;
import com.welrobex.mousekeyboard.SettingsActivity;
import app.pairing.PairedDevice;
import app.analytics.Analytics;

/**
 * The types of target and payload depend on action. Action 0 needs an ActivityHost wrapping a
 * SavedDevicesActivity plus a PairedDevice. Any other value needs a SettingsActivity plus the
 * theme-name String[].
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object payload;
    public final Object target;

    public DialogOkListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                SavedDevicesActivity savedDevicesActivity = (SavedDevicesActivity) ((ActivityHost) this.target).activity;
                // Removal is keyed by IP address alone. The list is then reloaded so it matches
                // the store.
                savedDevicesActivity.deviceStore.forgetDevice(((PairedDevice) this.payload).getIpAddress());
                savedDevicesActivity.refreshDeviceList();
                android.widget.Toast.makeText(savedDevicesActivity, "Device forgotten", 0).show();
                return;
            default:
                // i is the chosen item index, stored unchanged as theme_mode. It must also be a
                // valid index into the payload names.
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                settingsActivity.preferences.store.edit().putInt("theme_mode", i).apply();
                // 1 = light, 2 = dark, anything else follows the system
                if (i == 1) {
                    AppCompatDelegate.setDefaultNightMode(1);
                } else if (i == 2) {
                    AppCompatDelegate.setDefaultNightMode(2);
                } else {
                    AppCompatDelegate.setDefaultNightMode(-1);
                }
                settingsActivity.themeModeText.setText(((String[]) this.payload)[i]);
                Analytics.logEvent(settingsActivity, "theme", ((String[]) this.payload)[i]);
                dialogInterface.dismiss();
                // Recreating the activity makes the new night mode apply to this screen.
                settingsActivity.recreate();
                return;
        }
    }
}
