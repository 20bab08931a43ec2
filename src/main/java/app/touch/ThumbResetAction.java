/*
 * A posted Runnable whose kind picks one of four jobs, each casting owner to its own type. Kind 1
 * has no arguments, and kind 6 is reached by the default branch.
 */
package app.touch;

import android.content.Context;
import android.content.Intent;

import app.compat.DiscoveryCallback;

import com.welrobex.mousekeyboard.MainActivity;
import com.welrobex.mousekeyboard.OnboardingActivity;
import com.welrobex.mousekeyboard.SplashActivity;
import com.welrobex.mousekeyboard.input.ScrollWheelBarView;

/**
 * Kind 1 refreshes MainActivity's connection UI. Kind 2 leaves the splash screen: onboarding while
 * "first_launch" is still true, else the main screen. Kind 4 springs the scroll-wheel thumb back to
 * the middle. Kind 6 tells a DiscoveryCallback that the scan has finished.
 */
public final class ThumbResetAction implements Runnable {

    public final int kind;
    public final Object owner;

    public ThumbResetAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Kind 6, and any unlisted value, goes to the default branch.
        switch (kind) {
            case 1:
                ((MainActivity) owner).refreshConnectionUi();
                return;
            case 2: {
                SplashActivity splash = (SplashActivity) owner;
                // A missing key counts as a first launch, so a fresh install always shows
                // onboarding.
                boolean firstLaunch = splash.getSharedPreferences("wpmc_app_preferences", Context.MODE_PRIVATE)
                        .getBoolean("first_launch", true);
                splash.startActivity(new Intent(splash, firstLaunch ? OnboardingActivity.class : MainActivity.class));
                // finish removes the splash, so Back from the next screen does not return to it.
                splash.finish();
                return;
            }
            case 4:
                ((ScrollWheelBarView) owner).thumbView.animate().translationY(0f).setDuration(120).start();
                return;
            default:
                ((DiscoveryCallback) owner).onDiscoveryFinished();
        }
    }
}
