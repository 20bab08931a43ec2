// Stand-in for the Google Analytics for Firebase measurement scheduler that AppBroadcastReceiver hands tasks to (gms internal, not served).
package app.core;

public interface TaskScheduler {
    void schedule(Task task);
}
