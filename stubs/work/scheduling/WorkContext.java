// Stand-in for WorkManager's SystemAlarmDispatcher (not served): its task executor.
package work.scheduling;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class WorkContext {
    public TaskExecutor taskExecutor;
}
