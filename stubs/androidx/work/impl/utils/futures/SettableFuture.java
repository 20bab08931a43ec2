// Stand-in for the unserved WorkManager's SettableFuture that BackgroundTask kind 3 completes: its value.
package androidx.work.impl.utils.futures;

public class SettableFuture extends AbstractFuture {
    public boolean set(Object result) {
        // Overwrites any earlier value and always returns true, unlike WorkManager's, which
        // completes a future only once.
        value = result;
        return true;
    }

    public boolean setException(Throwable error) {
        value = error;
        return true;
    }
}
