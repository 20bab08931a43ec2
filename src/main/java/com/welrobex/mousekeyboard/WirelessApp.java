/*
 * Runs once per process start, before any activity. It stores the analytics instance in a static
 * field, applies the saved theme as the app-wide night mode, and initializes the mobile ads SDK.
 */
package com.welrobex.mousekeyboard;

import app.ads.AdsInitListener;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class WirelessApp extends Application {
    public static FirebaseAnalytics analytics;

    @Override
    public final void onCreate() {
        super.onCreate();
        analytics = FirebaseAnalytics.getInstance(this);
        
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("wpmc_app_preferences", MODE_PRIVATE);
        // theme_mode 1 forces light and 2 forces dark. 0, an unset key or any other value follows
        // the system, using the same indices the settings screen labels.
        int themeMode = preferences.getInt("theme_mode", 0);
        if (themeMode == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (themeMode == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        // Initialize Google Mobile Ads SDK
        try {
            // Any exception here is logged and swallowed, so the app still starts, only without
            // initialized ads.
            MobileAds.initialize(getApplicationContext(), new AdsInitListener(this));
        } catch (Exception e) {
            Log.e("AdMobHelper", "Failed to initialize MobileAds: " + e.getMessage());
        }
    }
}
