/*
 * Applies a HID connection state change on the main thread for kind 0; any other kind falls out of
 * the switch and does nothing. On STATE_CONNECTED it records the host and tells the
 * ConnectionManager its name and connect time. On STATE_DISCONNECTED it clears the host if it
 * matches and reports the disconnect.
 */
package app.hid;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;


/**
 * Kind selects the job. 0 handles a HID connection state; the library kinds merged in here are
 * not used by the app.
 */
public final class HidDispatchTask implements Runnable {
    /**
     * The BluetoothProfile state code passed to HidCallback.onConnectionStateChanged.
     */
    public final int code;
    public final int kind;
    public final Object payload;
    public final Object target;

    public HidDispatchTask(int code, int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.code = code;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HidCallback hidCallback = (HidCallback) this.target;
                BluetoothDevice device = (BluetoothDevice) this.payload;
                // Other connection states are ignored.
                if (this.code == BluetoothProfile.STATE_CONNECTED) {
                    BluetoothHidController bluetoothHidController = hidCallback.controller;
                    bluetoothHidController.hostDevice = device;
                    if (bluetoothHidController.callback != null) {
                        // Fallback label used when the device reports no name.
                        String name = "Smart TV";
                        if (device.getName() != null) {
                            name = device.getName();
                        }
                        ConnectionManager connectionManager = (ConnectionManager) bluetoothHidController.callback.manager;
                        // Name and time are stored before setState is called with the stored name.
                        connectionManager.deviceName = name;
                        connectionManager.connectedAt = System.currentTimeMillis();
                        connectionManager.setState(ConnectionManager.STATE_CONNECTED, connectionManager.deviceName);
                    }
                } else if (this.code == BluetoothProfile.STATE_DISCONNECTED) {
                    BluetoothDevice host = hidCallback.controller.hostDevice;
                    // Only the current host is cleared; a disconnect from another device leaves
                    // hostDevice as it is, but the disconnected state below is still reported.
                    if (host != null && host.equals(device)) {
                        hidCallback.controller.hostDevice = null;
                    }
                    if (hidCallback.controller.callback != null) {
                        ((ConnectionManager) hidCallback.controller.callback.manager).setState(ConnectionManager.STATE_DISCONNECTED, "Smart TV disconnected");
                    }
                } else {
                    hidCallback.getClass();
                }
                return;
        }
    }
}
