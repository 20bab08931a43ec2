/*
 * Wraps Firebase event logging and key-click haptics behind static calls that need no instance.
 * Every logging method ends in logEvent(Context, String, Bundle), which forwards to the shared
 * WirelessApp.analytics, so that field must be set before the first call. The haptic methods read
 * the "wpmc_app_preferences" file on each call and reach the private haptic method. hideSoftInput
 * is the keyboard helper that its alias also calls.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welrobex.mousekeyboard.WirelessApp;

/**
 * Static analytics and feedback helpers. Events go to {@link WirelessApp#analytics}. Several
 * names do the same thing; the callers use them all.
 */
public final class Analytics {

    /**
     * Logs a screen view under the given screen name.
     */
    public static void logScreen(Context context, String screen) {
        // SCREEN_NAME and SCREEN_CLASS both get the same string, so a screen's name and class
        // always match in the reports.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screen);
        logEvent(context, FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Alias of logScreen; it adds nothing and keeps older call sites compiling.
     */
    public static void logScreenView(Context context, String screen) {
        logScreen(context, screen);
    }

    public static void trackScreen(Context context, String screen) {
        logScreen(context, screen);
    }

    /**
     * The bundle may be null.
     */
    public static void logEvent(Context context, String event, Bundle params) {
        // The Context parameter is not read here; the event name and bundle are passed through as
        // given.
        WirelessApp.analytics.logEvent(event, params);
    }

    public static void trackEvent(Context context, String event, Bundle params) {
        logEvent(context, event, params);
    }

    public static void logEventWithParams(Context context, String event, Bundle params) {
        logEvent(context, event, params);
    }

    /**
     * Logs how a connection was made: the method (such as "wifi_manual") and the transport.
     */
    public static void logConnectionMethod(Context context, String method, String transport) {
        // Both values are stored as strings under fixed keys, so a null method or transport is
        // logged as a missing value rather than rejected.
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putString("transport", transport);
        logEvent(context, "connection_method", bundle);
    }

    /**
     * Alias of logConnectionMethod with the same arguments.
     */
    public static void logSourcedEvent(Context context, String method, String transport) {
        logConnectionMethod(context, method, transport);
    }

    /**
     * Logs a changed setting and its new value. The value is an Object so that
     * logEvent(context, name, null) still picks the Bundle overload.
     */
    public static void logEvent(Context context, String setting, Object value) {
        Bundle bundle = new Bundle();
        bundle.putString("setting", setting);
        // String.valueOf turns every value into text, so a boolean true is logged as "true" and a
        // null value as "null".
        bundle.putString("value", String.valueOf(value));
        logEvent(context, "setting_changed", bundle);
    }

    /**
     * Key-click haptic on the view, when "haptic_feedback" is on (default), at the saved
     * "haptic_intensity" (1 to 3, default 2).
     */
    public static void performHaptic(Context context, View view) {
        SharedPreferences prefs = context.getSharedPreferences("wpmc_app_preferences", Context.MODE_PRIVATE);
        // The intensity is read here, but haptic reads the file again for the on/off switch, so an
        // intensity is saved and used even while haptics are off.
        haptic(context, view, prefs.getInt("haptic_intensity", 2));
    }

    public static void performHapticFeedback(Context context, View view) {
        performHaptic(context, view);
    }

    public static void performKeyFeedback(Context context, View view) {
        performHaptic(context, view);
    }

    public static void trackView(Context context, View view) {
        performHaptic(context, view);
    }

    public static void logClick(Context context, View view) {
        performHaptic(context, view);
    }

    /**
     * Plays the haptic of the level just chosen, so the user feels it.
     */
    public static void logSelection(Context context, View view, int level) {
        // The level comes from the caller, not from the preferences, so the user feels a new
        // intensity before it is saved; the on/off switch still applies.
        haptic(context, view, level);
    }

    /**
     * Level 1 is a light tick, 2 a key tap and 3 a long-press buzz. Nothing happens while
     * "haptic_feedback" is off.
     */
    private static void haptic(Context context, View view, int level) {
        SharedPreferences prefs = context.getSharedPreferences("wpmc_app_preferences", Context.MODE_PRIVATE);
        if (prefs.getBoolean("haptic_feedback", true)) {
            // Out-of-range levels are clamped by the comparisons: 0 or a negative value gives
            // CLOCK_TICK, and 4 or more gives LONG_PRESS.
            view.performHapticFeedback(level <= 1 ? HapticFeedbackConstants.CLOCK_TICK
                    : level == 2 ? HapticFeedbackConstants.KEYBOARD_TAP : HapticFeedbackConstants.LONG_PRESS);
        }
    }

    /**
     * Hides the soft keyboard shown for the view's window.
     */
    public static void hideSoftInput(Activity activity, View view) {
        // getSystemService(Class) needs API 23 or later.
        InputMethodManager inputMethodManager = activity.getSystemService(InputMethodManager.class);
        // The view must be attached to a window; the token names the window whose keyboard is
        // hidden, and flag 0 puts no condition on the hide.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Alias of hideSoftInput.
     */
    public static void hideKeyboard(Activity activity, View view) {
        hideSoftInput(activity, view);
    }
}
