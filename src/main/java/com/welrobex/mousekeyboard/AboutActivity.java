package com.welrobex.mousekeyboard;

import insets.WindowInsetsListener;

import app.ads.AdMobHelper;
import analytics.Analytics;
import app.connect.ui.AboutClickListener;

import P.C_2;
import P.K;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import b.n_2;

import g.h;

import java.util.WeakHashMap;

/**
 * Static info screen. It wires the back, privacy and terms buttons and an optional contact button,
 * then loads a banner ad and a native ad.
 */
public class AboutActivity extends h {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    n_2.a(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    Analytics.trackScreen(this, "AboutActivity");

    View mainLayout = findViewById(R.id.main);
    WindowInsetsListener insetsListener = new WindowInsetsListener(2);
    // Reading K.a triggers K's static initialization
    WeakHashMap viewMap = K.a;
    C_2.l(mainLayout, insetsListener);

    ImageButton btnBack = findViewById(R.id.btn_back);
    btnBack.setOnClickListener(new AboutClickListener(this, 0));

    View btnPrivacy = findViewById(R.id.btn_privacy);
    View btnTerms = findViewById(R.id.btn_terms);

    btnPrivacy.setOnClickListener(new AboutClickListener(this, 1));

    btnTerms.setOnClickListener(new AboutClickListener(this, 2));

    View btnContact = findViewById(R.id.btn_contact);
    // The contact button may be missing from the layout, so it gets a listener only when it is
    // found.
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
