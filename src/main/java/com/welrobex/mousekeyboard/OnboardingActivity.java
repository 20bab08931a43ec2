/*
 * Runs a three-page introduction in a ViewPager2, after first applying the saved night-mode choice
 * so the layout inflates under the chosen theme. The pages array is built once in onCreate and
 * handed to the adapter, the page-change callback and the next-button listener. All three
 * therefore work from the same page order and count. The title, next button and three indicator
 * views are kept in public fields, and styleIndicator restyles any one indicator as an active pill
 * or an inactive dot.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.connect.ui.OnboardingAdapter;
import app.connect.ui.OnboardingClickListener;
import app.connect.ui.OnboardingPage;
import app.connect.ui.OnboardingPageChangeListener;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.analytics.Analytics;

public class OnboardingActivity extends AppCompatActivity {

    public ViewPager2 pager;
    public Button nextButton;
    public TextView titleText;
    public View indicatorFirst;
    public View indicatorSecond;
    public View indicatorThird;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("wpmc_app_preferences", MODE_PRIVATE);
        // theme_mode 1 forces light mode and 2 forces dark mode. 0, which is also the default when
        // the key has never been written, follows the system, and so does any other stored value.
        int theme = prefs.getInt("theme_mode", 0);
        if (theme == 1) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (theme == 2) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        // The night mode is chosen before setContentView so the inflated views pick up the
        // matching resources.
        setContentView(R.layout.activity_onboarding);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(12));

        Analytics.logScreenView(this, "OnboardingActivity");

        // Init views
        pager = findViewById(R.id.viewPager);
        Button skipButton = findViewById(R.id.btnSkip);
        nextButton = findViewById(R.id.btnNext);
        titleText = findViewById(R.id.onboardingTitle);
        indicatorFirst = findViewById(R.id.indicator0);
        indicatorSecond = findViewById(R.id.indicator1);
        indicatorThird = findViewById(R.id.indicator2);

        // Define 3 pages, each with its own background
        OnboardingPage[] pages = {
                new OnboardingPage(
                        R.drawable.feature_tv_control,
                        R.drawable.bg_onboarding_touchpad,
                        "PRECISION TOUCHPAD",
                        "Precision Mouse & Touchpad",
                        "Control your PC cursor with ultra-low latency, multi-touch gestures, smooth scrolling, and customizable acceleration."
                ),
                new OnboardingPage(
                        R.drawable.feature_d_pad,
                        R.drawable.bg_onboarding_keyboard,
                        "KEYBOARD & NUMPAD",
                        "Full Keyboard & Shortcuts",
                        "Complete keyboard with F1–F12 keys, Windows system shortcuts, Unicode text insertion, and a dedicated accounting Numpad."
                ),
                new OnboardingPage(
                        R.drawable.feature_bluetooth,
                        R.drawable.bg_onboarding_airmouse,
                        "SMART TV & AIR MOUSE",
                        "Air Mouse & Media Remote",
                        "Control presentations and media players comfortably across the room using gyroscope motion and tactile buttons."
                )
        };

        // Setup ViewPager2 with adapter
        OnboardingAdapter adapter = new OnboardingAdapter(pages);
        pager.setAdapter(adapter);
        // The callback receives the same pages array as the adapter, so a position reported by the
        // pager indexes the matching entry defined above.
        pager.registerOnPageChangeCallback(new OnboardingPageChangeListener(this, pages));

        // Skip button
        skipButton.setOnClickListener(new OnboardingClickListener(this));

        // Next button
        nextButton.setOnClickListener(new OnboardingClickListener(this, pages));
    }

    /**
     * Returns at once for a null view. Otherwise it overwrites the view's current layout params in
     * place: the width becomes the pill size when active or the dot size when inactive, and the
     * height is always 8dp. The background drawable is swapped to match. setLayoutParams is called
     * so the new size takes effect in the next layout pass.
     */
    public final void styleIndicator(View v, boolean active) {
        if (v == null) return;
        android.view.ViewGroup.LayoutParams params = v.getLayoutParams();
        // Scaled by the exact density and rounded: at 2.75 an active pill is 66px wide, and at 0.75
        // a dot is 6px.
        float density = getResources().getDisplayMetrics().density;
        params.width = Math.round((active ? 24 : 8) * density);  // 24dp pill or 8dp dot
        params.height = Math.round(density * 8);                 // 8dp Height
        v.setLayoutParams(params);
        v.setBackgroundResource(active
                ? R.drawable.bg_indicator_active
                : R.drawable.bg_indicator_inactive);
    }
}
