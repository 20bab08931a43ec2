/*
 * Shows the privacy policy with a back button and an optional support-email link, and hides any ad
 * containers the layout includes. Every view except the back button is looked up with a null
 * check. The same code therefore works whether or not the layout includes those views.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.connect.ui.PrivacyPolicyClickListener;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.Analytics;

public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        Analytics.logScreenView(this, "PrivacyPolicyActivity");

        View main = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(main, new InsetsListener(15));

        ImageButton btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new PrivacyPolicyClickListener(this, 0));
        
        View supportEmail = findViewById(R.id.supportEmail);
        if (supportEmail != null) {
            supportEmail.setOnClickListener(new PrivacyPolicyClickListener(this, 1));
        }

        // Ad containers are set to GONE rather than left empty, so they take up no space in the
        // layout.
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
