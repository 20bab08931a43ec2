/*
 * Saves a settings switch whenever it changes and logs the new value, picked by the action code: 0
 * for haptic feedback, 1 for left-handed mode and 2 for auto-reconnect. Each value is written to
 * the shared preferences with apply, so the write finishes in the background. Any other code casts
 * the host to a Chip instead.
 */
package app.connect.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.welrobex.mousekeyboard.SettingsActivity;
import app.analytics.Analytics;

public final class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    /**
     * Typed as KeyEvent.Callback because both Activity and View implement it, so one field can
     * hold a SettingsActivity for codes 0 to 2 or a Chip otherwise.
     */
    public final KeyEvent.Callback host;

    public SettingsCheckedChangeListener(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.host = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.action) {
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.host;
                settingsActivity.preferences.store.edit().putBoolean("haptic_feedback", isChecked).apply();
                // The flag is logged as the text true or false.
                Analytics.logEvent(settingsActivity, "haptic_enabled", String.valueOf(isChecked));
                View view = settingsActivity.hapticIntensityLayout;
                // The intensity row may be absent, so it is shown or hidden only when found; GONE
                // also frees its space while haptics are off.
                if (view != null) {
                    view.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    return;
                }
                return;
            case 1:
                SettingsActivity settingsActivity2 = (SettingsActivity) this.host;
                settingsActivity2.preferences.store.edit().putBoolean("left_handed_mode", isChecked).apply();
                Analytics.logEvent(settingsActivity2, "left_handed", String.valueOf(isChecked));
                return;
            case 2:
                SettingsActivity settingsActivity3 = (SettingsActivity) this.host;
                settingsActivity3.preferences.store.edit().putBoolean("auto_reconnect", isChecked).apply();
                Analytics.logEvent(settingsActivity3, "auto_reconnect", String.valueOf(isChecked));
                return;
            default:
                // Nothing happens when the chip has no listener.
                Chip chip = (Chip) this.host;
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null; // Chip keeps its listener private; no app code builds this kind
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
