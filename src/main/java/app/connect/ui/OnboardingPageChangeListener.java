package app.connect.ui;

import android.widget.TextView;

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
    public final void onPageSelected(int i) {
        boolean z;
        int length = this.pages.length;
        OnboardingActivity onboardingActivity = this.activity;
        TextView textView = onboardingActivity.titleText;
        if (textView != null) {
            textView.setText((i + 1) + " of " + length);
        }
        TextView textView2 = onboardingActivity.nextButton;
        if (textView2 != null) {
            // The last page gets a different button string from the others.
            textView2.setText(i == length - 1 ? 2131820580 : 2131820581);
        }
        boolean z2 = true;
        if (i == 0) {
            z = true;
        } else {
            z = false;
        }
        // Exactly one of three indicators is highlighted. For any position above 2, none is
        // highlighted.
        onboardingActivity.styleIndicator(onboardingActivity.indicatorFirst, z);
        onboardingActivity.styleIndicator(onboardingActivity.indicatorSecond, i == 1);
        onboardingActivity.styleIndicator(onboardingActivity.indicatorThird, i != 2 ? false : z2);
    }
}
