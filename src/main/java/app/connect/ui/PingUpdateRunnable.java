/*
 * Delivers a measured round-trip time on the thread that runs it. Kind 0 shows it on the main
 * screen, while kind 1 and any other value store it on a connection manager and pass it to each
 * registered listener.
 */
package app.connect.ui;

import android.widget.TextView;

import com.welrobex.mousekeyboard.MainActivity;

import app.hid.BluetoothClient;
import app.hid.ConnectionListener;
import app.hid.ConnectionManager;
import app.hid.TcpClient;


public final class PingUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long pingMillis;

    public PingUpdateRunnable(Object target, long pingMillis, int kind) {
        this.kind = kind;
        this.target = target;
        this.pingMillis = pingMillis;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                TextView hint = mainActivity.connectedHint;
                // Text is written only while a hint view exists and the manager reports a
                // connection, so a late result after a disconnect leaves the hint unchanged; a
                // value of 42 becomes "42 ms".
                if (hint != null && mainActivity.connectionManager.isConnected()) {
                    hint.setText(pingMillis + " ms");
                }
                break;
            case 1:
                ConnectionManager manager = ((BluetoothClient) target).manager;
                long ping = pingMillis;
                // The ping value itself goes into lastSeenTime before the listeners are told.
                manager.lastSeenTime = ping;
                for (ConnectionListener listener : manager.listeners) {
                    listener.onLatency(ping);
                }
                break;
            default:
                // This works the same as kind 1, but the manager is reached through a TCP client's
                // listener field.
                ConnectionManager manager2 = ((TcpClient) target).listener;
                long ping2 = pingMillis;
                manager2.lastSeenTime = ping2;
                for (ConnectionListener listener : manager2.listeners) {
                    listener.onLatency(ping2);
                }
                break;
        }
    }
}
