/*
 * Holds either a client manager and key, which route connection statuses to one managed client,
 * or, when built from an activity, a single-thread executor, a main-thread handler and the
 * application context. It also holds a socket and multicast lock that stop closes and releases.
 * onStatus posts each status as a CallbackRunnable to the manager's handler, and dispatch looks up
 * the client by key and passes the status to it.
 */
package app.hid;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import app.callback.StatusCallback;
import app.client.ServiceClient;
import app.dispatch.CallbackRunnable;
import app.manager.ClientKey;
import app.manager.ClientManager;
import app.manager.ManagedClient;
import app.status.ConnectionStatus;

import com.welrobex.mousekeyboard.ConnectActivity;

import java.net.DatagramSocket;
import java.util.concurrent.Executors;

public final class DiscoveryController implements StatusCallback {
    public final Object context;
    public final Object executor;
    public Object handler;
    public Object multicastLock;
    public Object socket;
    public boolean active;

    /**
     * In this form multicastLock holds the ClientManager and executor holds the ClientKey.
     * onStatus and dispatch cast them back, so both need this form.
     */
    public DiscoveryController(ClientManager multicastLock, ServiceClient context, ClientKey executor) {
        this.multicastLock = multicastLock;
        this.handler = null;
        this.socket = null;
        this.active = false;
        this.context = context;
        this.executor = executor;
    }

    /**
     * This form leaves multicastLock and socket null, so stop only clears the active flag until
     * they are set.
     */
    public DiscoveryController(ConnectActivity context) {
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
        this.active = false;
        // The application context is kept so the controller does not hold on to the activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void onStatus(ConnectionStatus connectionRequest) {
        ClientManager object = (ClientManager) this.multicastLock;
        object.handler.post(new CallbackRunnable(this, 1, connectionRequest));
    }

    /**
     * Closes an open socket and releases a held lock, dropping each reference, so a second call
     * finds nothing to close. Errors from releasing the lock are ignored.
     */
    public synchronized void stop() {
        active = false;
        DatagramSocket datagramSocket = (DatagramSocket) socket;
        if (datagramSocket != null && !datagramSocket.isClosed()) {
            ((DatagramSocket) socket).close();
            socket = null;
        }
        WifiManager.MulticastLock lock = (WifiManager.MulticastLock) multicastLock;
        if (lock != null && lock.isHeld()) {
            try {
                ((WifiManager.MulticastLock) multicastLock).release();
            } catch (Exception ex) {
                // Ignored
            }
            multicastLock = null;
        }
    }

    public final void dispatch(ConnectionStatus connectionRequest) {
        ManagedClient listener = ((ClientManager) multicastLock).clients.get((ClientKey) executor);
        // If no client is registered under the key, the status is dropped.
        if (listener != null) {
            listener.handleStatus(connectionRequest);
        }
    }
}
