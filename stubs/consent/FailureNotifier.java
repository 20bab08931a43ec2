// Stand-in for the unserved UMP's task that reports a failed consent update
// to its listener; the listener type has no calls here, so it reports nothing.
package consent;

import listeners.UpdateFailureListener;

public final class FailureNotifier implements Runnable {
    public FailureNotifier(UpdateFailureListener listener, ConsentException error, int kind) {
    }

    @Override
    public void run() {
    }
}
