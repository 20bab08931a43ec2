// Stand-in for WorkManager's WorkConstraintsTracker (not served), with the members the copied
// code uses: the callback, the lock, the log tag and the all-constraints-met check.
package constraints;

import android.content.Context;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.List;

public class ConstraintsTracker {
    public static final String d = "WM-WorkConstraintsTracker";

    public Callback a;
    public final Object c = new Object();

    public interface Callback {
        void c(List workSpecIds);

        void d(List workSpecIds);
    }

    public ConstraintsTracker(Context context, TaskExecutor taskExecutor, Callback callback) {
        this.a = callback;
    }

    /** True when no tracked constraint holds the work spec back; this stand-in tracks none. */
    public boolean a(String workSpecId) {
        return true;
    }
}
