// Stand-in for WorkManager's SystemAlarmDispatcher (not served): its task executor.
package androidx.work.impl.background.systemalarm;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class SystemAlarmDispatcher {
    public TaskExecutor taskExecutor;
}
