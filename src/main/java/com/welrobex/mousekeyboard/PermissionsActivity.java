package com.welrobex.mousekeyboard;

import insets.InsetsListener;

import settings.PreferenceStore;

import app.connect.ui.DeviceClickListener;

import P.C_2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import b.n_2;

import g.h;

import analytics.Analytics;

/**
 * Shows a hint about Bluetooth capability and wires the single action button.
 */
public class PermissionsActivity extends h {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        n_2.a(this);
        super.onCreate(savedInstanceState);
        PreferenceStore preferenceStore = new PreferenceStore(this);
        SharedPreferences prefs = (SharedPreferences) preferenceStore.preferences;
        // Same mapping as onboarding: 1 and 2 pass through, and anything else, including the
        // default 0, becomes -1.
        int theme = prefs.getInt("theme_mode", 0);
        if (theme == 1) {
            g.n_2.n(1);
        } else if (theme == 2) {
            g.n_2.n(2);
        } else {
            g.n_2.n(-1);
        }

        setContentView(R.layout.activity_permissions);

        C_2.l(findViewById(R.id.main), new InsetsListener(13));

        Analytics.logScreenView(this, "PermissionsActivity");

        TextView hint = findViewById(R.id.desktopPermissionHint);
        Button action = findViewById(R.id.desktopPermissionAction);
        // Hint choice: no default adapter means Bluetooth is unavailable. On API 28 (P) and above,
        // the text depends on isMultipleAdvertisementSupported. Older versions get the Android 9+
        // note. A SecurityException from any of these calls falls back to a generic line.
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

        // The listener receives the same PreferenceStore instance whose preferences supplied the
        // theme.
        action.setOnClickListener(new DeviceClickListener(this, 2, preferenceStore));
    }
}
