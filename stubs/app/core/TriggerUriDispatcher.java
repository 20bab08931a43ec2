// Stand-in for the Google Analytics for Firebase measurement trigger-URI dispatcher that EventTask drives (gms internal, not served).
package app.core;

import app.time.Clock;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class TriggerUriDispatcher {
    public final Deque pendingUris = new ArrayDeque();
    public long lastDispatchTime;
    public AppContext host;

    public abstract TaskExecutor getTaskExecutor();

    public abstract Clock getClock();

    public abstract Logger getLogger();

    public abstract void scheduleNext();
}
