/*
 * Builds the help screen. After edge-to-edge setup and a screen log, the back button gets its own
 * HelpClickListener built with 0, while each section view found shares one listener built with 1,
 * so that listener can tell sections apart only by the View passed to its onClick. Banner and
 * native ads load last.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.connect.ui.HelpClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.analytics.Analytics;

import app.ads.AdMobHelper;

/**
 * HelpActivity - Guide for new users.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Analytics.logScreen(this, "HelpActivity");

        View root = findViewById(R.id.main);
        // Window insets for the root go to an InsetsListener built with 7; the other screens pass
        // their own numbers.
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(7));

        // Back button
        ImageButton backBtn = findViewById(R.id.btn_switch_to_wifi);
        backBtn.setOnClickListener(new HelpClickListener(this, 0));

        // Help Sections
        HelpClickListener detailListener = new HelpClickListener(this, 1);

        // Each section is optional: a layout without one leaves it unbound instead of throwing.
        View sectionConnect = findViewById(R.id.section_connect);
        if (sectionConnect != null)
            sectionConnect.setOnClickListener(detailListener);

        View sectionSettings = findViewById(R.id.section_settings);
        if (sectionSettings != null)
            sectionSettings.setOnClickListener(detailListener);

        View sectionTouchpad = findViewById(R.id.section_touchpad);
        if (sectionTouchpad != null)
            sectionTouchpad.setOnClickListener(detailListener);

        View sectionKeyboard = findViewById(R.id.section_keyboard);
        if (sectionKeyboard != null)
            sectionKeyboard.setOnClickListener(detailListener);

        // Banner ad and native ad
        AdMobHelper.loadBanner(this, findViewById(R.id.ad_view));
        AdMobHelper.loadNativeAd(this, findViewById(R.id.native_ad_container));
    }
}
