// Stand-in for the Google Analytics for Firebase measurement pause scheduler of ActivityTracker (gms internal, not served): the tracker
// and the pause task it has posted.
package app.common;

import app.core.ActivityTracker;

public class ResultReceiver {
    public final int kind;
    public final Object tracker;
    public Object pendingPause;

    public ResultReceiver(int kind, ActivityTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }
}
