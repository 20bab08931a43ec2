/*
 * Handles taps on onboarding buttons in one of two modes set by the constructor. Mode 0 finishes
 * onboarding at once. Mode 1 steps the pager forward and finishes only from the third step onward.
 */
package app.connect.ui;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.welrobex.mousekeyboard.OnboardingActivity;
import com.welrobex.mousekeyboard.PermissionsActivity;

import app.analytics.Analytics;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int action;
    public final OnboardingActivity activity;

    public OnboardingClickListener(OnboardingActivity onboardingActivity) {
        this.action = 0;
        this.activity = onboardingActivity;
    }

    /**
     * The page array is accepted but not stored; this constructor only selects the stepping mode.
     */
    public OnboardingClickListener(OnboardingActivity onboardingActivity, OnboardingPage[] onboardingPageArr) {
        this.action = 1;
        this.activity = onboardingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OnboardingActivity onboardingActivity = this.activity;
        switch (this.action) {
            case 0:
                // Completing logs the event, opens the permissions screen and finishes onboarding,
                // so Back does not return to it.
                Analytics.logEvent(onboardingActivity, "onboarding_completed", null);
                onboardingActivity.startActivity(new Intent(onboardingActivity, (Class<?>) PermissionsActivity.class));
                onboardingActivity.finish();
                break;
            default:
                ViewPager2 viewPager2 = onboardingActivity.pager;
                int currentItem = viewPager2.getCurrentItem();
                // The limit is the fixed index 2, not the page count. A tap at index 0 or 1
                // advances by one; a tap at index 2 or later completes.
                if (currentItem < 2) {
                    viewPager2.setCurrentItem(currentItem + 1);
                    break;
                } else {
                    Analytics.logEvent(onboardingActivity, "onboarding_completed", null);
                    onboardingActivity.startActivity(new Intent(onboardingActivity, (Class<?>) PermissionsActivity.class));
                    onboardingActivity.finish();
                    break;
                }
        }
    }
}
