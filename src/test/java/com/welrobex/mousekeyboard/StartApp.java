/*
 * Walks the app's start-up chain under Robolectric. launch() resolves the launcher intent and
 * builds that activity, next() idles a second and builds whatever activity the current one
 * started, and print() writes the visible text of the resulting view tree to standard output.
 * startApp() prints the screen after the launcher and, when it is the onboarding, clicks through
 * Skip and the permissions action.
 */
package com.welrobex.mousekeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric the way Android does and prints each screen that opens:
 * {@code mvn -B test -Dtest=StartApp}. The manifest's application (WirelessApp) starts first, then
 * the manifest's launcher activity; the splash hands over. On a first launch (a fresh run) the
 * onboarding's Skip and the permissions screen's button lead on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the manifest's launcher activity, as the home screen does. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Lets the screen's pending work run (up to a second) and starts the activity it launched, or returns null. */
    public static Activity next(Activity screen) {
        // A second of fake looper time lets delayed hand-offs such as a splash timer fire; a
        // longer delay leaves next returning null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // getNextStartedActivity consumes the recorded intent, so each start is seen only once.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    private static Activity start(Intent intent) {
        try {
            // asSubclass throws ClassCastException if the component is not an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Passing the intent makes it the activity's getIntent(), extras included.
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void startApp() {
        Activity screen = next(launch());
        print(screen);
        if (screen instanceof OnboardingActivity) {
            screen.findViewById(R.id.btnSkip).performClick();
            print(screen = next(screen));
            screen.findViewById(R.id.desktopPermissionAction).performClick();
            print(next(screen));
        }
    }

    private static void print(Activity screen) {
        System.out.println("\n=== " + screen.getClass().getSimpleName());
        print(screen.findViewById(android.R.id.content));
    }

    /** Prints each shown view that carries words: its class, its id and its text, hint or description. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is tested before TextView because it is one; its hint goes in brackets before
        // its text.
        CharSequence words = view instanceof EditText ? "[" + ((EditText) view).getHint() + "] " + ((EditText) view).getText()
                : view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (words != null && words.length() > 0) {
            // Ids whose top byte is 0x7f are the app's own resources, so only those get their
            // entry name; framework and generated ids print without one.
            String id = view.getId() >>> 24 == 0x7f ? " " + view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(view.getClass().getSimpleName() + id + ": " + words);
        }
        // Hidden subtrees never reach here because of the early return.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
