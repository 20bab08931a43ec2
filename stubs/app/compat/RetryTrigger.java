// Stand-in for the Google Analytics for Firebase measurement retry scheduler of ActivityTracker (gms internal, not served); no
// trigger URI registration happens here, so there is nothing to retry.
package app.compat;

import app.core.ActivityTracker;

public class RetryTrigger {
    public final int kind;
    public final Object tracker;

    public RetryTrigger(int kind, ActivityTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    public void scheduleRetry(long time) {
    }
}
