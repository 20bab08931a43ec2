package com.welrobex.mousekeyboard;

import insets.InsetsListener;

import app.connect.ui.PrivacyPolicyClickListener;

import P.C_2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import b.n_2;

import g.h;

import analytics.Analytics;

/**
 * Static policy page. Back and support-email taps share PrivacyPolicyClickListener, with codes 0
 * and 1.
 */
public class PrivacyPolicyActivity extends h {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        n_2.a(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Analytics.logScreenView(this, "PrivacyPolicyActivity");

        View main = findViewById(R.id.main);
        C_2.l(main, new InsetsListener(15));

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new PrivacyPolicyClickListener(this, 0));
        
        View supportEmail = findViewById(R.id.supportEmail);
        // Wired only when the layout contains this view.
        if (supportEmail != null) {
            supportEmail.setOnClickListener(new PrivacyPolicyClickListener(this, 1));
        }

        // Both ad containers are hidden when present, and this screen never loads an ad.
        View adContainer = findViewById(R.id.adContainer);
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
        View mediumAdContainer = findViewById(R.id.nativeAdContainer);
        if (mediumAdContainer != null) {
            mediumAdContainer.setVisibility(View.GONE);
        }
    }
}
