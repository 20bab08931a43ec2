/*
 * Handles the positive or item click of two dialogs, picked by the action code: 0 forgets a saved
 * device, and 1 (or any other value) applies a chosen theme mode. Because payload and target are
 * plain Objects, each branch casts them. The code must therefore be paired with matching
 * arguments: an ActivityHost and a PairedDevice for 0, or a SettingsActivity and a String array of
 * theme names for anything else.
 */
package app.connect.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDelegate;

import app.compat.ActivityHost;
import com.welrobex.mousekeyboard.SavedDevicesActivity;
import com.welrobex.mousekeyboard.SettingsActivity;
import app.pairing.PairedDevice;
import app.analytics.Analytics;

public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final int action;
    /**
     * A PairedDevice for action 0, or the String array of theme names otherwise.
     */
    public final Object payload;
    public final Object target;

    public DialogOkListener(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                SavedDevicesActivity savedDevicesActivity = (SavedDevicesActivity) ((ActivityHost) this.target).activity;
                // The device is removed by its IP address, then the list is rebuilt so the row
                // disappears before the toast is shown.
                savedDevicesActivity.deviceStore.forgetDevice(((PairedDevice) this.payload).getIpAddress());
                savedDevicesActivity.refreshDeviceList();
                android.widget.Toast.makeText(savedDevicesActivity, "Device forgotten", android.widget.Toast.LENGTH_SHORT).show();
                return;
            default:
                // The chosen item index (which) is stored unchanged as theme_mode. It must also be a
                // valid index into the payload names.
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                settingsActivity.preferences.store.edit().putInt("theme_mode", which).apply();
                // 1 = light, 2 = dark, anything else follows the system
                if (which == 1) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else if (which == 2) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }
                settingsActivity.themeModeText.setText(((String[]) this.payload)[which]);
                Analytics.logEvent(settingsActivity, "theme", ((String[]) this.payload)[which]);
                dialogInterface.dismiss();
                // Recreating the activity rebuilds its views, so the new night mode takes effect
                // on this screen too.
                settingsActivity.recreate();
                return;
        }
    }
}
