// Stand-in for the Google Analytics for Firebase measurement service that holds DelayedCallTask's listener (gms internal, not served).
package app.core;

public abstract class ConnectionService {
    public ConnectionListener listener;

    public static void ensureReady(ConnectionListener listener) {
        if (listener == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
