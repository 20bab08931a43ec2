/*
 * A posted Runnable whose kind selects the job and the types to which owner and arg are cast. It
 * lets background code hand UI and callback work to the main thread as one object. Each case casts
 * without checks, so a mismatched owner or arg fails with a ClassCastException when the task runs.
 */
package app.error;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.compat.DiscoveryCallback;
import app.hid.BluetoothClient;
import app.hid.TcpClient;
import app.protocol.ServerInfo;

/**
 * Posted work with an owner and one argument. Kind 1 scrolls a NestedScrollView to an opened
 * section. Kind 2 shows MainActivity's error message. Kinds 3 and 5 report a connect failure of
 * the Bluetooth or TCP client to its ConnectionManager. Kind 4 hands a discovered server to a
 * DiscoveryCallback.
 */
public final class ConnectionErrorTask implements Runnable {

    public final Object owner;
    public final int kind;
    public final Object arg;

    public ConnectionErrorTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Kind 5, and any other value not listed, takes the default branch.
        switch (kind) {
            case 1:
                ((NestedScrollView) owner).smoothScrollTo(0, ((View) arg).getTop());
                return;
            case 2:
                // LENGTH_LONG, and owner must be a Context.
                Toast.makeText((Context) owner, (String) arg, Toast.LENGTH_LONG).show();
                return;
            case 3:
                ((BluetoothClient) owner).manager.onConnectionError(((Exception) arg).getMessage());
                return;
            case 4:
                ((DiscoveryCallback) owner).onServerFound((ServerInfo) arg);
                return;
            default:
                ((TcpClient) owner).listener.onConnectionError(((Exception) arg).getMessage());
        }
    }
}
