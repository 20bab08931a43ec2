package app.connect.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.welrobex.mousekeyboard.AboutActivity;
import com.welrobex.mousekeyboard.SettingsActivity;
import util.Analytics;

/**
 * Action map: 0 confirm reset; 1 close; 2–4 set haptic intensity 1–3; 5 theme picker; 6 language
 * picker; any other value opens About.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int i) {
        this.action = i;
        this.activity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = SettingsActivity.DEFAULT_FLAGS;
                Q1.b_2 dialogBuilder = new Q1.b_2(settingsActivity);
                // d: title, f: message, g/h: positive button
                g.b_2 dialogParams = (g.b_2) dialogBuilder.u;
                dialogParams.d = "Reset Settings";
                dialogParams.f = "Reset all preferences to default values?";
                // The reset runs only from the positive "Reset" button, through
                // SettingsDialogClickListener action 1.
                SettingsDialogClickListener settingsDialogClickListener = new SettingsDialogClickListener(settingsActivity, 1);
                dialogParams.g = "Reset";
                dialogParams.h = settingsDialogClickListener;
                dialogBuilder.k();
                dialogBuilder.d().show();
                return;
            case 1:
                int i2 = SettingsActivity.DEFAULT_FLAGS;
                settingsActivity.finish();
                return;
            case 2:
                // Each intensity button saves its level, updates the button states and logs the
                // choice. Levels 1, 2 and 3 map to actions 2, 3 and 4.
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
                // The order must match the stored theme_mode values. DialogOkListener saves the
                // picked index and maps 1 to light and 2 to dark.
                String[] strArr = {"System Default", "Light Mode", "Dark Mode"};
                // An unset preference preselects index 0, "System Default".
                int i3 = ((SharedPreferences) settingsActivity.preferences.sharedPreferences).getInt("theme_mode", 0);
                Q1.b_2 dialogBuilder2 = new Q1.b_2(settingsActivity);
                // d: title, m: items, r: checked item, q: single choice, o: item listener
                g.b_2 dialogParams2 = (g.b_2) dialogBuilder2.u;
                dialogParams2.d = "Select Theme Mode";
                DialogOkListener dialogOkListener = new DialogOkListener(settingsActivity, 1, strArr);
                dialogParams2.m = strArr;
                dialogParams2.r = i3;
                dialogParams2.q = true;
                dialogParams2.o = dialogOkListener;
                dialogBuilder2.k();
                dialogBuilder2.d().show();
                return;
            case 6:
                // Finds the stored code's position in languageCodes. If it is not present, the
                // first entry is preselected.
                String string = ((SharedPreferences) settingsActivity.preferences.sharedPreferences).getString("app_language", "");
                int i4 = 0;
                while (true) {
                    if (i4 >= settingsActivity.languageCodes.length) {
                        i4 = 0;
                        break;
                    } else if (settingsActivity.languageCodes[i4].equals(string)) {
                        break;
                    } else {
                        i4++;
                    }
                }
                Q1.b_2 dialogBuilder3 = new Q1.b_2(settingsActivity);
                g.b_2 dialogParams3 = (g.b_2) dialogBuilder3.u;
                dialogParams3.d = "Select App Language";
                // The picked index goes to SettingsDialogClickListener action 0, which reads both
                // language arrays at that position.
                SettingsDialogClickListener settingsDialogClickListener2 = new SettingsDialogClickListener(settingsActivity, 0);
                dialogParams3.m = settingsActivity.languageNames;
                dialogParams3.r = i4;
                dialogParams3.q = true;
                dialogParams3.o = settingsDialogClickListener2;
                dialogBuilder3.k();
                dialogBuilder3.d().show();
                return;
            default:
                int i5 = SettingsActivity.DEFAULT_FLAGS;
                settingsActivity.getClass();
                settingsActivity.startActivity(new Intent(settingsActivity, (Class<?>) AboutActivity.class));
                return;
        }
    }
}
