package app.hid;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.util.Log;

/**
 * Callbacks arrive on the executor passed at registration. State changes are posted to the
 * main-thread handler.
 */
public final class HidCallback extends BluetoothHidDevice.Callback {
    public final BluetoothHidController controller;

    public HidCallback(BluetoothHidController bluetoothHidController) {
        this.controller = bluetoothHidController;
    }

    public final void onAppStatusChanged(BluetoothDevice bluetoothDevice, boolean z) {
        // The flag is set on the callback thread right away, ahead of the posted state update.
        this.controller.appRegistered = z;
        Log.i("BluetoothHidController", "HID App Status Changed: registered=" + z);
        this.controller.handler.post(new HidStatusTask(this, z, 0));
    }

    public final void onConnectionStateChanged(BluetoothDevice bluetoothDevice, int i) {
        Log.i("BluetoothHidController", "HID Connection State: " + i + " device=" + bluetoothDevice.getName());
        this.controller.handler.post(new HidDispatchTask(i, 0, this, bluetoothDevice));
    }
}
