// Stand-in for the Google Analytics for Firebase measurement event logger that the copied app/core code calls (gms internal, not served).
package app.core;

import android.os.Bundle;

public abstract class EventManager {
    public boolean enabled;

    public abstract void retry();

    public abstract void logEvent(String origin, Bundle params, String name);
}
