// Stand-in for the Google Analytics for Firebase measurement service component base class of ActivityTracker (gms internal, not
// served): its getters and thread check go through the app context.
package app.core;

public abstract class ServiceComponent extends ComponentBase {
    public ServiceComponent(AppContext appContext) {
        super(appContext);
    }

    public abstract boolean performServiceInit();

    public void verifyThread() {
        getTaskExecutor().verifyThread();
    }

    public void assertReady() {
    }

    public Logger getLogger() {
        return ((AppContext) context).getLogger();
    }

    public SessionState getSessionState() {
        return ((AppContext) context).getSessionState();
    }

    public EventManager getEventManager() {
        return ((AppContext) context).getEventManager();
    }

    public EventHelper getEventHelper() {
        return ((AppContext) context).getEventHelper();
    }

    public TaskExecutor getTaskExecutor() {
        return ((AppContext) context).getTaskExecutor();
    }
}
