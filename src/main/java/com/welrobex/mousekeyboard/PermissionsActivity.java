/*
 * Applies the saved night-mode choice, inflates the permissions screen, and fills one hint line
 * describing what Bluetooth support the device has. The SettingsStore created first supplies the
 * preferences read for the theme. The same instance is handed to the action button's
 * DeviceClickListener, so both work from one store.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.settings.SettingsStore;

import app.connect.ui.DeviceClickListener;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.analytics.Analytics;

public class PermissionsActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        SettingsStore preferenceStore = new SettingsStore(this);
        SharedPreferences prefs = preferenceStore.store;
        // theme_mode 1 forces light mode and 2 forces dark mode; 0, the default when the key is
        // missing, and any other value follow the system.
        int theme = prefs.getInt("theme_mode", 0);
        if (theme == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (theme == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        setContentView(R.layout.activity_permissions);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(13));

        Analytics.logScreenView(this, "PermissionsActivity");

        TextView hint = findViewById(R.id.desktopPermissionHint);
        Button action = findViewById(R.id.desktopPermissionAction);
        // The hint is chosen in order. A device with no Bluetooth adapter gets the unavailable
        // message. Android 9 (API 28) or newer reports whether multiple advertisement is
        // supported. Older versions get the Android 9 requirement message.
        try {
            android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                hint.setText("Bluetooth is not available on this device. Wi-Fi Companion Receiver mode is recommended.");
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                if (adapter.isMultipleAdvertisementSupported()) {
                    hint.setText("Wi-Fi Receiver mode active. Bluetooth peripheral advertising is supported by your device hardware.");
                } else {
                    hint.setText("Wi-Fi Receiver mode active. Note: Bluetooth peripheral mode is not supported by your phone hardware.");
                }
            } else {
                hint.setText("Wi-Fi Receiver mode active. Android 9+ is required for Bluetooth HID device emulation.");
            }
        } catch (SecurityException e) {
            hint.setText("Wi-Fi Receiver mode active.");
        }

        action.setOnClickListener(new DeviceClickListener(this, 2, preferenceStore));
    }
}
