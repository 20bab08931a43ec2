// Stand-in for WorkManager's ConstraintTracker (not served): the lock, the listeners, the current
// state, the initial state read and the start of tracking.
package androidx.work.impl.constraints.trackers;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ConstraintTracker {
    public static final String TAG = "WM-ConstraintTracker";

    public final Object lock = new Object();
    public final Set listeners = new LinkedHashSet();
    public Object currentState;

    public abstract Object readSystemState();

    public abstract void startTracking();

    public void removeListener(Object listener) {
        synchronized (lock) {
            // Unlike WorkManager's, never stops tracking when the last listener goes.
            listeners.remove(listener);
        }
    }
}
