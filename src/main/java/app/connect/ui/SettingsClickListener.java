/*
 * Handles the settings screen's buttons by action code: 0 asks to reset all settings, 1 closes the
 * screen, 2 to 4 pick haptic intensity 1 to 3, 5 and 6 open the theme and language pickers, and
 * any other value opens the About screen. The dialogs only collect the choice. Saving and applying
 * it happens in DialogOkListener for the theme and in SettingsDialogClickListener for reset and
 * language.
 */
package app.connect.ui;

import android.content.Intent;
import android.view.View;

import com.welrobex.mousekeyboard.AboutActivity;
import com.welrobex.mousekeyboard.SettingsActivity;
import app.analytics.Analytics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.action) {
            case 0:
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(settingsActivity);
                dialogBuilder.setTitle("Reset Settings");
                dialogBuilder.setMessage("Reset all preferences to default values?");
                // Code 1 of SettingsDialogClickListener writes the defaults; Cancel has no
                // listener and leaves everything unchanged.
                SettingsDialogClickListener settingsDialogClickListener = new SettingsDialogClickListener(settingsActivity, 1);
                dialogBuilder.setPositiveButton("Reset", settingsDialogClickListener);
                dialogBuilder.setNegativeButton("Cancel", null);
                dialogBuilder.create().show();
                return;
            case 1:
                settingsActivity.finish();
                return;
            case 2:
                // Each intensity button saves its level, then redraws the intensity buttons for
                // that level, then logs the tapped view with the same level.
                settingsActivity.preferences.saveHapticIntensity(1);
                settingsActivity.updateHapticIntensityButtons(1);
                Analytics.logSelection(settingsActivity, view, 1);
                return;
            case 3:
                settingsActivity.preferences.saveHapticIntensity(2);
                settingsActivity.updateHapticIntensityButtons(2);
                Analytics.logSelection(settingsActivity, view, 2);
                return;
            case 4:
                settingsActivity.preferences.saveHapticIntensity(3);
                settingsActivity.updateHapticIntensityButtons(3);
                Analytics.logSelection(settingsActivity, view, 3);
                return;
            case 5:
                // The item order must match the theme_mode values DialogOkListener applies: index
                // 0 follows the system, 1 is light and 2 is dark.
                String[] strArr = {"System Default", "Light Mode", "Dark Mode"};
                // The stored mode becomes the preselected item, or 0 when none is saved.
                int themeMode = settingsActivity.preferences.store.getInt("theme_mode", 0);
                MaterialAlertDialogBuilder dialogBuilder2 = new MaterialAlertDialogBuilder(settingsActivity);
                dialogBuilder2.setTitle("Select Theme Mode");
                DialogOkListener dialogOkListener = new DialogOkListener(settingsActivity, 1, strArr);
                // With single-choice items the listener runs as soon as an item is tapped, so the
                // dialog has no OK button.
                dialogBuilder2.setSingleChoiceItems(strArr, themeMode, dialogOkListener);
                dialogBuilder2.setNegativeButton("Cancel", null);
                dialogBuilder2.create().show();
                return;
            case 6:
                String savedLanguage = settingsActivity.preferences.store.getString("app_language", "");
                int selected = 0;
                // Searches languageCodes one by one for the saved code. If no entry matches, the
                // loop reaches the end and selects index 0: for three codes and no match, selected
                // climbs to 3 and is reset to 0.
                while (true) {
                    if (selected >= settingsActivity.languageCodes.length) {
                        selected = 0;
                        break;
                    } else if (settingsActivity.languageCodes[selected].equals(savedLanguage)) {
                        break;
                    } else {
                        selected++;
                    }
                }
                MaterialAlertDialogBuilder dialogBuilder3 = new MaterialAlertDialogBuilder(settingsActivity);
                dialogBuilder3.setTitle("Select App Language");
                SettingsDialogClickListener settingsDialogClickListener2 = new SettingsDialogClickListener(settingsActivity, 0);
                // The names and codes arrays share indexes, so the preselected name is the one for
                // the saved code.
                dialogBuilder3.setSingleChoiceItems(settingsActivity.languageNames, selected, settingsDialogClickListener2);
                dialogBuilder3.setNegativeButton("Cancel", null);
                dialogBuilder3.create().show();
                return;
            default:
                settingsActivity.getClass();
                // The About screen opens on top without finishing settings, so back returns here.
                settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) AboutActivity.class));
                return;
        }
    }
}
