/*
 * Robolectric tests of the app's start. They follow splash, onboarding and permissions, the theme
 * chosen from "theme_mode", and the ad and consent calls made at startup. The tests share the
 * app's "wpmc_app_preferences" file and the static AdMobHelper fields, so each test sets the
 * values it depends on before launching.
 */
package com.welrobex.mousekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import app.ads.AdMobHelper;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start through splash, onboarding and permissions; theme; ads and consent. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * A test changes the default night mode, which is process-wide, so it is put back after every
     * test.
     */
    @After
    public void restoreNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * Mode 0 equals MODE_PRIVATE; the name matches the app's file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wpmc_app_preferences", 0);
    }

    @Test
    public void firstLaunchWalksOnboardingAndPermissionsThenLaterLaunchesOpenMain() {
        OnboardingActivity onboarding = (OnboardingActivity) StartApp.next(StartApp.launch());
        // Skip leaves onboarding at once, without paging.
        onboarding.findViewById(R.id.btnSkip).performClick();
        assertTrue(onboarding.isFinishing());
        assertTrue(StartApp.next(onboarding) instanceof PermissionsActivity);

        // Not past the permissions screen yet: still a first launch.
        onboarding = (OnboardingActivity) StartApp.next(StartApp.launch());
        assertEquals("Next", onboarding.nextButton.getText().toString());
        onboarding.nextButton.performClick();
        onboarding.nextButton.performClick();
        // Two Next clicks go from page 0 to page 2, the last page, where the button reads "Get
        // Started".
        assertEquals(2, onboarding.pager.getCurrentItem());
        assertEquals("3 of 3", onboarding.titleText.getText().toString());
        assertEquals("Get Started", onboarding.nextButton.getText().toString());
        onboarding.nextButton.performClick();
        Activity permissions = StartApp.next(onboarding);
        assertTrue(permissions instanceof PermissionsActivity);

        // The permission action finishes the screen, opens the main screen and clears
        // first_launch.
        permissions.findViewById(R.id.desktopPermissionAction).performClick();
        assertTrue(permissions.isFinishing());
        assertTrue(StartApp.next(permissions) instanceof MainActivity);
        assertFalse(prefs().getBoolean("first_launch", true));
        assertTrue(StartApp.next(StartApp.launch()) instanceof MainActivity);
    }

    @Test
    public void themeModeOneStartsLightAndTwoStartsDark() {
        for (int mode = 1; mode <= 2; mode++) {
            prefs().edit().putInt("theme_mode", mode).commit();
            // onCreate is run again so the app applies the newly saved theme_mode before launch.
            RuntimeEnvironment.getApplication().onCreate();
            // The mask keeps only the night bits of uiMode.
            int night = StartApp.launch().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            assertEquals(mode == 1 ? Configuration.UI_MODE_NIGHT_NO : Configuration.UI_MODE_NIGHT_YES, night);
        }
    }

    @Test
    public void adsAndConsentRunThroughTheStandInsWithoutStoppingAScreen() {
        // WirelessApp started the ads: the interstitial request ended with no ad and no pending load.
        assertNull(AdMobHelper.interstitialAd);
        assertFalse(AdMobHelper.loading);

        // The flag is reset so the test can see the main screen's start set it again.
        AdMobHelper.initialized = false;
        // Marks the first launch as done, so the launch goes straight to MainActivity.
        prefs().edit().putBoolean("first_launch", false).commit();
        MainActivity main = (MainActivity) StartApp.next(StartApp.launch());
        assertTrue(AdMobHelper.initialized);
        assertFalse(main.isFinishing());
        ViewGroup banner = main.findViewById(R.id.ad_view);
        // The banner holds an AdView but stays GONE because no ad loaded; the native container
        // stays hidden too.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.native_ad_container).getVisibility());
    }
}
