/*
 * Walks from the main screen through help, settings, about and privacy, clicking each screen's
 * views and checking the intents they start. Each screen is reached from the one before it through
 * StartApp, and the Activity that follows is used as the next screen. Started intents are only
 * recorded by the shadow, so the test can read their action, scheme, extras and data without
 * leaving the app.
 */
package com.welrobex.mousekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Help, about and privacy policy, reached from the main screen, fire their intents. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Clicks the view and takes the next intent the screen started, or null if it started none.
     */
    private static Intent fired(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void helpAboutAndPrivacyOpenAndFireTheirIntents() {
        // Marks the app as already launched once, with a synchronous commit, before it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("wpmc_app_preferences", 0).edit()
                .putBoolean("first_launch", false).commit();
        Activity main = StartApp.next(StartApp.launch());

        main.findViewById(R.id.btn_drawer_settings).performClick();
        Activity help = StartApp.next(main);
        // Each help section opens an https page with ACTION_VIEW.
        for (int section : new int[] {R.id.section_connect, R.id.section_touchpad, R.id.section_keyboard, R.id.section_settings}) {
            Intent web = fired(help, section);
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals("https", web.getData().getScheme());
        }
        // btn_switch_to_wifi closes the help screen and returns to the main screen.
        help.findViewById(R.id.btn_switch_to_wifi).performClick();
        assertTrue(help.isFinishing());

        main.findViewById(R.id.btn_touchpad).performClick();
        Activity settings = StartApp.next(main);
        settings.findViewById(R.id.restorePurchaseRow).performClick();
        Activity about = StartApp.next(settings);
        Intent share = fired(about, R.id.btn_privacy);
        // The privacy button wraps an ACTION_SEND in a chooser; the text ends with the store
        // listing's app id.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.welrobex.mousekeyboard"));
        // The terms button opens the store's market URI for the same app id.
        assertEquals("market://details?id=com.welrobex.mousekeyboard", fired(about, R.id.btn_terms).getDataString());

        about.findViewById(R.id.btn_contact).performClick();
        Activity privacy = StartApp.next(about);
        assertTrue(privacy instanceof PrivacyPolicyActivity);
        // The privacy screen keeps its ad container hidden.
        assertEquals(View.GONE, privacy.findViewById(R.id.adContainer).getVisibility());
        Intent policy = fired(privacy, R.id.supportEmail);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());
        privacy.findViewById(R.id.btnBack).performClick();
        assertTrue(privacy.isFinishing());
        about.findViewById(R.id.btn_back).performClick();
        assertTrue(about.isFinishing());
    }
}
