/*
 * Shows the About screen. It enables edge-to-edge drawing, records the screen view and applies
 * window insets to the root view. It then gives the back, privacy, terms and optional contact
 * buttons each their own AboutClickListener, told apart by an integer. Once the buttons are wired,
 * it requests a banner ad and a native ad into their containers.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.ads.AdMobHelper;
import app.analytics.Analytics;
import app.connect.ui.AboutClickListener;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Called before setContentView so the window is set up for edge-to-edge drawing before any
    // content is laid out.
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    Analytics.trackScreen(this, "AboutActivity");

    View mainLayout = findViewById(R.id.main);
    InsetsListener insetsListener = new InsetsListener(2);
    ViewCompat.setOnApplyWindowInsetsListener(mainLayout, insetsListener);

    ImageButton btnBack = findViewById(R.id.btn_back);
    btnBack.setOnClickListener(new AboutClickListener(this, 0));

    View btnPrivacy = findViewById(R.id.btn_privacy);
    View btnTerms = findViewById(R.id.btn_terms);

    btnPrivacy.setOnClickListener(new AboutClickListener(this, 1));

    btnTerms.setOnClickListener(new AboutClickListener(this, 2));

    View btnContact = findViewById(R.id.btn_contact);
    // The contact button is looked up without assuming it exists, so a layout lacking it leaves
    // the other buttons working.
    if (btnContact != null) {
      btnContact.setOnClickListener(new AboutClickListener(this, 3));
    }

    // Banner ad
    FrameLayout adContainer = findViewById(R.id.ad_container);
    AdMobHelper.loadBanner(this, adContainer);

    // Native Ad Loading
    ViewGroup nativeAdLayout = findViewById(R.id.native_ad_container);
    AdMobHelper.loadNativeAd(this, nativeAdLayout);
  }
}
