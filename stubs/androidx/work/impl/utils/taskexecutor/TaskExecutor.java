// Stand-in for WorkManager's TaskExecutor (not served); the copied code only passes it on.
package androidx.work.impl.utils.taskexecutor;

public interface TaskExecutor {
}
