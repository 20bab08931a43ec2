/*
 * Receives the HID_DEVICE profile proxy requested by BluetoothHidController's constructor. On
 * connect it stores the proxy and registers the HID app. On disconnect it drops the proxy and the
 * registration flag, so a later connect goes through registerApp again.
 */
package app.hid;

import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

public final class HidProfileListener implements BluetoothProfile.ServiceListener {
    public final BluetoothHidController controller;

    public HidProfileListener(BluetoothHidController bluetoothHidController) {
        this.controller = bluetoothHidController;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
        // HID_DEVICE is the profile requested in the controller's constructor.
        if (profile == BluetoothProfile.HID_DEVICE) {
            BluetoothHidController bluetoothHidController = this.controller;
            // The cast holds because the profile id was checked just above.
            bluetoothHidController.hidDevice = (BluetoothHidDevice) bluetoothProfile;
            Log.i("BluetoothHidController", "Bluetooth HID profile proxy connected");
            // Runs right after the proxy is stored, because registerApp returns early while
            // hidDevice is null.
            bluetoothHidController.registerApp();
        }
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceDisconnected(int profile) {
        if (profile == BluetoothProfile.HID_DEVICE) {
            BluetoothHidController bluetoothHidController = this.controller;
            bluetoothHidController.hidDevice = null;
            // Without this reset, registerApp would skip registration when the proxy comes back.
            bluetoothHidController.appRegistered = false;
            Log.w("BluetoothHidController", "Bluetooth HID profile proxy disconnected");
        }
    }
}
