/*
 * Delivers a stored timestamp when run. Kind 0 treats the host as a ConnectionListener and calls
 * onLatency. Any other kind treats the host as a ConnectionOwner: it records the value on its
 * service's listener after ensureReady, then clears pendingTask.
 */
package app.core;

public final class DelayedCallTask implements Runnable {
    public final int kind;
    public final long atMsNanos;
    public final ConnectionHolder host;

    public DelayedCallTask(ConnectionHolder host, long atMsNanos, int kind) {
        this.kind = kind;
        this.atMsNanos = atMsNanos;
        this.host = host;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            ((ConnectionListener) this.host).onLatency(this.atMsNanos);
            return;
        }
        ConnectionOwner owner = (ConnectionOwner) this.host;
        ConnectionListener listener = ((ConnectionService) owner.service).listener;
        ConnectionService.ensureReady(listener);
        listener.record(this.atMsNanos);
        owner.pendingTask = null;
    }
}
