// Stand-in for the gms internal Runnable that hands a ConnectionResult back to its callbacks on
// GoogleApiManager's handler, named by the unused GMS half of app.hid.DiscoveryController.
package app.dispatch;

import app.status.ConnectionStatus;

public class CallbackRunnable implements Runnable {
    public CallbackRunnable(Object callbacks, int kind, ConnectionStatus status) {
    }

    @Override
    public void run() {
    }
}
