/*
 * Handles clicks in three dialogs, picked by the action code: 0 applies the chosen app language, 1
 * resets settings to fixed defaults, and any other value cancels a pending connection. The
 * activity is stored as an AppCompatActivity so one class can serve both SettingsActivity (codes 0
 * and 1) and ConnectActivity (any other code); each branch casts it.
 */
package app.connect.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.SettingsActivity;
import app.analytics.Analytics;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final AppCompatActivity activity;

    public SettingsDialogClickListener(AppCompatActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.action) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                // which indexes languageCodes and languageNames in parallel, so the two arrays
                // must stay the same length and order.
                String languageCode = settingsActivity.languageCodes[which];
                // The saved code is what SettingsClickListener looks up to preselect an item the
                // next time the language dialog opens.
                settingsActivity.preferences.store.edit().putString("app_language", languageCode).apply();
                settingsActivity.languageText.setText(settingsActivity.languageNames[which]);
                Analytics.logEvent(settingsActivity, "language", settingsActivity.languageNames[which]);
                dialogInterface.dismiss();
                LocaleListCompat locales = LocaleListCompat.forLanguageTags(languageCode);
                locales.getClass();
                // API 33 and later take the locales directly; older versions only apply a changed locale
                AppCompatDelegate.setApplicationLocales(locales);
                // Recreating rebuilds the screen, so its text is loaded again in the new locale.
                settingsActivity.recreate();
                return;
            case 1:
                SettingsActivity settingsActivity2 = (SettingsActivity) this.activity;
                // Writes only the listed keys: pointer 1.2, scroll 1.0, air mouse 1.5, haptics on,
                // left-handed off, auto-reconnect on, acceleration on and theme 0. Other keys,
                // such as app_language, keep their values. A pointer value of 1.2 matches seek bar
                // progress 7, since 7 / 10 + 0.5 = 1.2.
                settingsActivity2.preferences.store.edit().putFloat("pointer_sensitivity", 1.2f).putFloat("scroll_sensitivity", 1.0f).putFloat("air_mouse_sensitivity", 1.5f).putBoolean("haptic_feedback", true).putBoolean("left_handed_mode", false).putBoolean("auto_reconnect", true).putBoolean("pointer_acceleration", true).putInt("theme_mode", 0).apply();
                // Night mode goes back to following the system to match theme_mode 0, without
                // recreating the screen; updateSettingsUi then refreshes the controls from the new
                // values.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                settingsActivity2.updateSettingsUi();
                android.widget.Toast.makeText(settingsActivity2, "Settings reset to defaults", android.widget.Toast.LENGTH_SHORT).show();
                return;
            default:
                ConnectActivity connectActivity = (ConnectActivity) this.activity;
                // Disconnects first, then closes the connecting dialog.
                connectActivity.connectionManager.disconnect();
                connectActivity.dismissConnectingDialog();
                return;
        }
    }
}
