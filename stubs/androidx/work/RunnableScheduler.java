// Stand-in for WorkManager's RunnableScheduler (not served); the copied tracker only stores it.
package androidx.work;

public interface RunnableScheduler {
}
