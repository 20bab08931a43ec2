/*
 * Receives HID app callbacks on the executor passed at registration. It writes the registration
 * flag straight into the controller, then posts HidStatusTask or HidDispatchTask to the
 * controller's main-thread handler, so hostDevice and ConnectionManager are only changed on the
 * main thread.
 */
package app.hid;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.util.Log;

public final class HidCallback extends BluetoothHidDevice.Callback {
    public final BluetoothHidController controller;

    public HidCallback(BluetoothHidController bluetoothHidController) {
        this.controller = bluetoothHidController;
    }

    public final void onAppStatusChanged(BluetoothDevice bluetoothDevice, boolean registered) {
        // Written on the callback thread, before the posted task runs.
        this.controller.appRegistered = registered;
        Log.i("BluetoothHidController", "HID App Status Changed: registered=" + registered);
        this.controller.handler.post(new HidStatusTask(this, registered, 0));
    }

    public final void onConnectionStateChanged(BluetoothDevice bluetoothDevice, int state) {
        Log.i("BluetoothHidController", "HID Connection State: " + state + " device=" + bluetoothDevice.getName());
        // The log may show a null name; the posted task carries the raw state code and the device.
        this.controller.handler.post(new HidDispatchTask(state, 0, this, bluetoothDevice));
    }
}
