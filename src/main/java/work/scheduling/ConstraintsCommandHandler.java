/*
 * Stores a context, a start id and a WorkConstraintsTracker at construction and exposes them as
 * public final fields. The tracker is built from the dispatcher's task executor. The dispatcher
 * itself is not kept.
 */
package work.scheduling;

import androidx.work.Logger;

import androidx.work.impl.constraints.WorkConstraintsTracker;

import androidx.work.impl.background.systemalarm.SystemAlarmDispatcher;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import android.content.Context;

/**
 * Command handler that keeps a {@link WorkConstraintsTracker} for constraint changes.
 */
public final class ConstraintsCommandHandler {

    public static final String TAG = Logger.createTag("ConstraintsCmdHandler");

    public final Context context;
    public final int startId;
    public final WorkConstraintsTracker constraintsTracker;

    public ConstraintsCommandHandler(
            Context context,
            int startId,
            SystemAlarmDispatcher dispatcher) {
        this.context = context;
        this.startId = startId;
        TaskExecutor taskExecutor = dispatcher.taskExecutor;
        // The third argument is passed as null.
        this.constraintsTracker = new WorkConstraintsTracker(context, taskExecutor, null);
    }
}
