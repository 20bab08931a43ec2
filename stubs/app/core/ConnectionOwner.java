// Stand-in for the Google Analytics for Firebase measurement owner of a pending DelayedCallTask (gms internal, not served).
package app.core;

public abstract class ConnectionOwner implements ConnectionHolder {
    public Object service;
    public Object pendingTask;
}
