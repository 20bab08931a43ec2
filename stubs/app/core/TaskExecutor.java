// Stand-in for the Google Analytics for Firebase measurement worker that the copied app/core code hands tasks to (gms internal, not served).
package app.core;

public interface TaskExecutor {
    void execute(Runnable task);

    void verifyThread();
}
