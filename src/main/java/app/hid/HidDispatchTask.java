package app.hid;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentSender;

import java.io.Serializable;

/**
 * Kind selects the job. 0 handles a HID connection state; the library kinds merged in here are
 * not used by the app.
 */
public final class HidDispatchTask implements Runnable {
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
                int i = this.code;
                BluetoothDevice bluetoothDevice2 = (BluetoothDevice) this.payload;
                // Codes follow the BluetoothProfile states: 2 is connected and 0 disconnected.
                // Other states are ignored.
                if (i == 2) {
                    BluetoothHidController bluetoothHidController = hidCallback.controller;
                    BluetoothDevice bluetoothDevice3 = bluetoothDevice2;
                    bluetoothHidController.hostDevice = bluetoothDevice3;
                    if (bluetoothHidController.callback != null) {
                        // Fallback label when the host reports no name.
                        String str = "Smart TV";
                        if (bluetoothDevice3.getName() != null) {
                            str = bluetoothDevice3.getName();
                        }
                        ConnectionManager connectionManager2 = (ConnectionManager) bluetoothHidController.callback.manager;
                        connectionManager2.deviceName = str;
                        connectionManager2.connectedAt = System.currentTimeMillis();
                        connectionManager2.setState(3, connectionManager2.deviceName);
                    }
                } else if (i == 0) {
                    BluetoothDevice bluetoothDevice4 = hidCallback.controller.hostDevice;
                    // The host is cleared only if it is the device that disconnected. The
                    // disconnected state is reported either way.
                    if (bluetoothDevice4 != null && bluetoothDevice4.equals(bluetoothDevice2)) {
                        hidCallback.controller.hostDevice = null;
                    }
                    if (hidCallback.controller.callback != null) {
                        ((ConnectionManager) hidCallback.controller.callback.manager).setState(0, "Smart TV disconnected");
                    }
                } else {
                    hidCallback.getClass();
                }
                return;
        }
    }
}
