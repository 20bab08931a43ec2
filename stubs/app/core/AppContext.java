// Stand-in for the Google Analytics for Firebase measurement app context that the copied app/core code reads (gms internal, not served).
package app.core;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AppContext implements AppComponents {
    public Context context;
    public MeasurementSettings settings;
    public Object clock;
    public SessionTimer sessionTimer;
    public int startCount;
    public final AtomicInteger initCounter = new AtomicInteger();

    public abstract boolean isEnabled();

    public abstract SessionState getSessionState();

    public abstract EventManager getEventManager();

    public abstract EventHelper getEventHelper();

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
