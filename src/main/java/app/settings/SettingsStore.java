/*
 * One class with two roles, chosen by the constructor. With a Context only store is set, which
 * saveHapticIntensity needs. With an owner only activity is set, which the listener and speech
 * methods need. Calling a method of the other role dereferences a null field.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.analytics.Analytics;
import app.mouse.ScrollWheelListener;
import app.mouse.SpeechResultCallback;

import com.welrobex.mousekeyboard.KeyboardActivity;

/**
 * Built with a Context it wraps the SharedPreferences file "wpmc_app_preferences" in store.
 * Built with an (Object) owner activity it is that activity's scroll-wheel listener (Touchpad:
 * a haptic tick per step) or speech callback (Keyboard: the text goes into the input field).
 */
public final class SettingsStore implements ScrollWheelListener, SpeechResultCallback {

    public final SharedPreferences store;
    public final Activity activity;

    public SettingsStore(Context context) {
        // MODE_PRIVATE on the same file name as Analytics, so an intensity saved here is the one
        // that performHaptic reads.
        this.store = context.getSharedPreferences("wpmc_app_preferences", Context.MODE_PRIVATE);
        this.activity = null;
    }

    public SettingsStore(Object activity) {
        this.store = null;
        // The cast fails at construction if the owner is not an Activity.
        this.activity = (Activity) activity;
    }

    public final void saveHapticIntensity(int level) {
        // No range is checked; Analytics.haptic clamps values outside 1 to 3.
        store.edit().putInt("haptic_intensity", level).apply();
    }

    @Override
    public final void onScrolled() {
        // The decor view is the haptic target because the step is not tied to a specific view.
        Analytics.performHaptic(activity, activity.getWindow().getDecorView());
    }

    @Override
    public final void onReady() {
        Toast.makeText(activity, "Listening…", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The text is put in the input field; the user sends it.
     */
    @Override
    public final void onResult(String text) {
        ((KeyboardActivity) activity).inputField.setText(text);
    }
}
