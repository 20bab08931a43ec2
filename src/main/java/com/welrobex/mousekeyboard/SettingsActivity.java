/*
 * Shows the settings screen. It binds the layout's views, fills them from saved values in
 * updateSettingsUi, and only then attaches the click, seek bar and switch listeners, each a shared
 * listener class given this activity and an integer code. Sensitivities map between a float
 * multiplier and seek bar progress. The theme and language rows show labels picked by the stored
 * index or code. The views and the store are public fields, so the listener classes can reach
 * them.
 */
package com.welrobex.mousekeyboard;

import app.settings.SettingsStore;

import app.connect.ui.SettingsCheckedChangeListener;
import app.connect.ui.SettingsClickListener;
import app.connect.ui.SettingsSeekBarListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.Locale;

import app.analytics.Analytics;

/**
 * Settings screen.
 * Updates the settings UI from the saved sensitivity and preferences.
 */
public class SettingsActivity extends AppCompatActivity {
    public SettingsStore preferences;

    public TextView pointerSensitivityText;
    public TextView scrollSensitivityText;
    public TextView themeModeText;
    public TextView languageText;

    public View themeRow;
    public View languageRow;

    public SeekBar pointerSeekBar;
    public SeekBar scrollSeekBar;
    public SwitchMaterial hapticSwitch;
    public SwitchMaterial leftHandedSwitch;
    public SwitchMaterial autoReconnectSwitch;

    public LinearLayout hapticIntensityLayout;
    public Button hapticLowButton;
    public Button hapticMediumButton;
    public Button hapticHighButton;

    /**
     * Display labels that run parallel to languageCodes: entry i names the language whose code is
     * at index i. Both arrays must keep the same order and length, 11 entries each.
     */
    public final String[] languageNames = {
            "English",
            "Español (Spanish)",
            "Français (French)",
            "Deutsch (German)",
            "Português (Portuguese)",
            "Русский (Russian)",
            "中文 (Chinese)",
            "日本語 (Japanese)",
            "हिन्दी (Hindi)",
            "العربية (Arabic)",
            "বাংলা (Bengali)"
    };

    public final String[] languageCodes = {
            "en", "es", "fr", "de", "pt", "ru", "zh", "ja", "hi", "ar", "bn"
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, so the window draws behind the system
        // bars. The insets listener below then pads the content back inside them.
        androidx.activity.EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        android.view.View rootView = findViewById(R.id.main);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            androidx.core.graphics.Insets systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            // Padding the root by the bar insets keeps the controls out from under the status and
            // navigation bars. The insets are returned unconsumed, so child views still receive
            // them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        preferences = new SettingsStore(this);
        Analytics.logScreen(this, "SettingsActivity");

        ImageButton backButton = findViewById(R.id.backButton);
        // Each clickable view passes its own integer code, plus this activity, to the shared click
        // listener.
        backButton.setOnClickListener(new SettingsClickListener(this, 1));

        // References
        pointerSensitivityText = findViewById(R.id.pointerSensitivityText);
        scrollSensitivityText = findViewById(R.id.scrollSensitivityText);
        themeModeText = findViewById(R.id.themeModeText);
        languageText = findViewById(R.id.languageText);
        
        themeRow = findViewById(R.id.themeRow);
        languageRow = findViewById(R.id.languageRow);
        
        pointerSeekBar = findViewById(R.id.pointerSeekBar);
        scrollSeekBar = findViewById(R.id.scrollSeekBar);
        hapticSwitch = findViewById(R.id.hapticSwitch);
        hapticIntensityLayout = findViewById(R.id.hapticIntensityLayout);
        hapticLowButton = findViewById(R.id.hapticLowButton);
        hapticMediumButton = findViewById(R.id.hapticMediumButton);
        hapticHighButton = findViewById(R.id.hapticHighButton);
        leftHandedSwitch = findViewById(R.id.leftHandedSwitch);
        autoReconnectSwitch = findViewById(R.id.autoReconnectSwitch);
        Button resetButton = findViewById(R.id.resetButton);

        // Load initial state
        updateSettingsUi();

        // Haptic Intensity Button Listeners
        hapticLowButton.setOnClickListener(new SettingsClickListener(this, 2));
        // Listeners are attached only after updateSettingsUi has filled the views. The first
        // setProgress and setChecked calls therefore run with no listener set and fire no
        // callbacks.
        hapticMediumButton.setOnClickListener(new SettingsClickListener(this, 3));
        hapticHighButton.setOnClickListener(new SettingsClickListener(this, 4));

        // Row Click Listeners
        themeRow.setOnClickListener(new SettingsClickListener(this, 5));
        
        languageRow.setOnClickListener(new SettingsClickListener(this, 6));

        // Restore purchases row
        findViewById(R.id.restorePurchaseRow).setOnClickListener(new SettingsClickListener(this, 7));

        // Feedback row is hidden
        View feedbackRow = findViewById(R.id.feedbackRow);
        // The null check lets this run with a layout that has no feedback row. When the row is
        // present, GONE removes it from the layout entirely.
        if (feedbackRow != null) {
            feedbackRow.setVisibility(View.GONE);
        }

        // Seekbar Listeners
        pointerSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 0));

        scrollSeekBar.setOnSeekBarChangeListener(new SettingsSeekBarListener(this, 1));

        // Switches Listeners
        hapticSwitch.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this, 0));

        leftHandedSwitch.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this, 1));

        autoReconnectSwitch.setOnCheckedChangeListener(new SettingsCheckedChangeListener(this, 2));

        // Reset button
        resetButton.setOnClickListener(new SettingsClickListener(this, 0));
    }

    public final void updateSettingsUi() {
        // 1. Pointer Sensitivity Sync
        float savedPointer = preferences.store.getFloat("pointer_sensitivity", 1.2f);
        // Progress is round((multiplier - 0.5) x 10), so progress 0 means 0.5x and each step is
        // 0.1x. The default 1.2 gives round(7.0) = 7. Math.round absorbs float error, such as 0.7f
        // x 10 landing just off 7.
        int pointerProgress = Math.round((savedPointer - 0.5f) * 10);
        pointerSeekBar.setProgress(pointerProgress);
        // Locale.US keeps the decimal separator a dot in every locale, so the value shows as 1.2x
        // and never as 1,2x.
        pointerSensitivityText.setText(String.format(Locale.US, "%.1fx", savedPointer));

        // 2. Scroll Sensitivity Sync
        float savedScroll = preferences.store.getFloat("scroll_sensitivity", 1.0f);
        // Same mapping as the pointer bar: the default 1.0 gives round(5.0) = 5.
        int scrollProgress = Math.round((savedScroll - 0.5f) * 10);
        scrollSeekBar.setProgress(scrollProgress);
        scrollSensitivityText.setText(String.format(Locale.US, "%.1fx", savedScroll));

        // 3. Theme Mode Sync
        int savedThemeMode = preferences.store.getInt("theme_mode", 0);
        String[] themeModes = {"System Default", "Light Mode", "Dark Mode"};
        // A stored index outside 0 to 2 leaves the label as the layout set it instead of throwing.
        // Indices 0, 1 and 2 match the modes the application applies at startup.
        if (savedThemeMode >= 0 && savedThemeMode < themeModes.length) {
            themeModeText.setText(themeModes[savedThemeMode]);
        }

        // 4. App Language Sync
        String savedLanguage = preferences.store.getString("app_language", "");
        // The default empty string matches no code, so an unset language shows English (Default).
        // A stored en matches the first entry and shows English.
        String displayLang = "English (Default)";
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equals(savedLanguage)) {
                displayLang = languageNames[i];
                break;
            }
        }
        languageText.setText(displayLang);

        // 5. Toggles Sync
        hapticSwitch.setChecked(preferences.store.getBoolean("haptic_feedback", true));
        if (hapticIntensityLayout != null) {
            // The intensity buttons are visible only while haptic feedback is on, read from the
            // same key with the same default true as the switch.
            hapticIntensityLayout.setVisibility(preferences.store.getBoolean("haptic_feedback", true) ? View.VISIBLE : View.GONE);
        }
        int savedHapticIntensity = preferences.store.getInt("haptic_intensity", 2);
        updateHapticIntensityButtons(savedHapticIntensity);
        leftHandedSwitch.setChecked(preferences.store.getBoolean("left_handed_mode", false));
        autoReconnectSwitch.setChecked(preferences.store.getBoolean("auto_reconnect", true));
    }

    /**
     * Gives the button for intensity 1, 2 or 3 (low, medium, high) the accent tint and black text.
     * The other two get a transparent tint and secondary text, and any other value leaves all
     * three unselected. Returns early if any button field is null.
     */
    public final void updateHapticIntensityButtons(int intensity) {
        if (hapticLowButton == null || hapticMediumButton == null || hapticHighButton == null) return;
        
        int colorSelected = getColor(R.color.accent);
        int colorUnselected = 0x00000000; // transparent
        int textSelected = getColor(R.color.black);
        int textUnselected = getColor(R.color.text_secondary);

        hapticLowButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(intensity == 1 ? colorSelected : colorUnselected));
        hapticLowButton.setTextColor(intensity == 1 ? textSelected : textUnselected);

        hapticMediumButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(intensity == 2 ? colorSelected : colorUnselected));
        hapticMediumButton.setTextColor(intensity == 2 ? textSelected : textUnselected);

        hapticHighButton.setBackgroundTintList(android.content.res.ColorStateList.valueOf(intensity == 3 ? colorSelected : colorUnselected));
        hapticHighButton.setTextColor(intensity == 3 ? textSelected : textUnselected);
    }

}
