// Stand-in for WorkManager's WorkConstraintsTracker (not served), with the members the copied
// code uses: the callback, the lock, the log tag and the all-constraints-met check.
package androidx.work.impl.constraints;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class WorkConstraintsTracker {
    public static final String TAG = "WM-WorkConstraintsTracker";

    public WorkConstraintsCallback callback;
    public final Object lock = new Object();

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        this.callback = callback;
    }

    /** True when no tracked constraint holds the work spec back; this stand-in tracks none. */
    public boolean areAllConstraintsMet(String workSpecId) {
        // Fixed true; WorkManager's version answers false while any constraint blocks the spec.
        return true;
    }
}
