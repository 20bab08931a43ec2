/*
 * Keeps the onboarding screen's controls in step with the pager. On each page change it updates
 * the step counter, the next button's label and three page indicators from the selected position
 * and the page count.
 */
package app.connect.ui;

import android.widget.TextView;

import com.welrobex.mousekeyboard.R;
import com.welrobex.mousekeyboard.OnboardingActivity;

import androidx.viewpager2.widget.ViewPager2;

public final class OnboardingPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final OnboardingActivity activity;
    public final OnboardingPage[] pages;

    public OnboardingPageChangeListener(OnboardingActivity onboardingActivity, OnboardingPage[] onboardingPageArr) {
        this.activity = onboardingActivity;
        this.pages = onboardingPageArr;
    }

    @Override
    public final void onPageSelected(int position) {
        int length = this.pages.length;
        OnboardingActivity onboardingActivity = this.activity;
        TextView textView = onboardingActivity.titleText;
        if (textView != null) {
            // Position is zero-based, so with 3 pages, position 0 shows "1 of 3".
            textView.setText((position + 1) + " of " + length);
        }
        TextView textView2 = onboardingActivity.nextButton;
        if (textView2 != null) {
            // Only the last index switches the button to the get-started text.
            textView2.setText(position == length - 1 ? R.string.onboarding_get_started : R.string.onboarding_next);
        }
        // Exactly one of the three indicators is highlighted for positions 0 to 2; at any higher
        // position none is.
        onboardingActivity.styleIndicator(onboardingActivity.indicatorFirst, position == 0);
        onboardingActivity.styleIndicator(onboardingActivity.indicatorSecond, position == 1);
        onboardingActivity.styleIndicator(onboardingActivity.indicatorThird, position == 2);
    }
}
