// Stand-in for the Google Analytics for Firebase measurement controller that the copied app/core code reads (gms internal, not served).
package app.core;

public abstract class AppController {
    public Logger logger;
    public WorkContext workContext;
    public TaskScheduler scheduler;
    public Object clock;

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
