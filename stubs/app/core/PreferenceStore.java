// Stand-in for the Google Analytics for Firebase measurement preference store that HealthMonitorState writes (gms internal, not served;
// not the app's settings store).
package app.core;

import android.content.SharedPreferences;

public abstract class PreferenceStore {
    public Object controller;

    public abstract void ensureReady();

    public abstract SharedPreferences getPreferences();
}
