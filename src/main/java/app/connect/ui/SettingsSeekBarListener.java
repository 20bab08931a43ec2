/*
 * Turns seek bar progress into a sensitivity multiplier, shows it, and saves it when the user
 * moved the bar: action 0 handles pointer sensitivity and any other value handles scroll
 * sensitivity. The multiplier is progress / 10 + 0.5, so progress 7 gives 1.2x and progress 5
 * gives 1.0x.
 */
package app.connect.ui;

import android.widget.SeekBar;

import com.welrobex.mousekeyboard.SettingsActivity;

import java.util.Locale;

public final class SettingsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsSeekBarListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.action) {
            case 0:
                float pointerSensitivity = (progress / 10.0f) + 0.5f;
                SettingsActivity settingsActivity = this.activity;
                settingsActivity.pointerSensitivityText.setText(String.format(Locale.US, "%.1fx", Float.valueOf(pointerSensitivity)));
                // Progress changes made from code only update the text and are not saved.
                if (fromUser) {
                    // The stored value is clamped to 0.2 to 3.5. Progress 35 gives 4.0, which is
                    // shown as 4.0x but saved as 3.5.
                    settingsActivity.preferences.store.edit().putFloat("pointer_sensitivity", Math.max(0.2f, Math.min(pointerSensitivity, 3.5f))).apply();
                    return;
                }
                return;
            default:
                float scrollSensitivity = (progress / 10.0f) + 0.5f;
                SettingsActivity settingsActivity2 = this.activity;
                settingsActivity2.scrollSensitivityText.setText(String.format(Locale.US, "%.1fx", Float.valueOf(scrollSensitivity)));
                if (fromUser) {
                    // Scroll is capped lower, at 3.0: progress 30 shows 3.5x on screen but saves
                    // 3.0.
                    settingsActivity2.preferences.store.edit().putFloat("scroll_sensitivity", Math.max(0.2f, Math.min(scrollSensitivity, 3.0f))).apply();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Starting and stopping a drag do nothing for either action.
        switch (this.action) {
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.action) {
        }
    }
}
