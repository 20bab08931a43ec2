// Stand-in for the unserved WorkManager's SettableFuture that BackgroundTask kind 3 completes: its value.
package futures;

public class SettableResult {
    public volatile Object value;

    public boolean set(Object result) {
        value = result;
        return true;
    }

    public boolean setException(Throwable error) {
        value = error;
        return true;
    }
}
