/*
 * A device tap passes from the row listener through the adapter's ConnectResultHandler to its
 * ConnectActivity, stops any running Bluetooth discovery, then hands the device to the activity's
 * connectionManager. The other path saves the first-launch flag as false, opens MainActivity and
 * finishes the permissions screen. owner and payload are cast according to kind, so a kind paired
 * with the wrong objects throws ClassCastException.
 */
package app.connect.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.MainActivity;
import com.welrobex.mousekeyboard.PermissionsActivity;

import app.settings.SettingsStore;

/**
 * For kinds 0 and 1, owner is a DeviceAdapter and payload is the tapped BluetoothDevice, and both
 * kinds connect the same way. For any other kind, owner is a PermissionsActivity and payload a
 * SettingsStore whose preferences get the first-launch flag cleared.
 */
public final class DeviceClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public DeviceClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object owner = this.owner;

        switch (kind) {
            case 0: {
                ConnectResultHandler connectResultHandler = ((DeviceAdapter) owner).owner;
                // With no handler the tap does nothing.
                if (connectResultHandler != null) {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) payload;
                    ConnectActivity connectActivity = connectResultHandler.activity;

                    BluetoothAdapter bluetoothAdapter = connectActivity.bluetoothAdapter;
                    // Discovery is cancelled first because an ongoing Bluetooth scan slows down
                    // connecting.
                    if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                        try {
                            connectActivity.bluetoothAdapter.cancelDiscovery();
                        } catch (SecurityException e) {

                        }
                    }

                    connectActivity.connectionManager.connectBluetooth(bluetoothDevice);
                }
                return;
            }
            // Same steps as kind 0; the row and the connect button both end here.
            case 1: {
                ConnectResultHandler connectResultHandler = ((DeviceAdapter) owner).owner;
                if (connectResultHandler != null) {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) payload;
                    ConnectActivity connectActivity = connectResultHandler.activity;

                    BluetoothAdapter bluetoothAdapter = connectActivity.bluetoothAdapter;
                    if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                        try {
                            connectActivity.bluetoothAdapter.cancelDiscovery();
                        } catch (SecurityException e) {

                        }
                    }

                    connectActivity.connectionManager.connectBluetooth(bluetoothDevice);
                }
                return;
            }
            default: {
                PermissionsActivity permissionsActivity = (PermissionsActivity) owner;
                permissionsActivity.getClass();

                SettingsStore prefsHolder = (SettingsStore) payload;
                SharedPreferences sharedPreferences = prefsHolder.store;
                // apply writes to disk in the background but updates the in-memory value at once,
                // so later reads see false.
                sharedPreferences.edit().putBoolean("first_launch", false).apply();

                permissionsActivity.startActivity(new Intent(permissionsActivity, MainActivity.class));
                // Finishing after startActivity takes the permissions screen off the back stack,
                // so Back from MainActivity does not return to it.
                permissionsActivity.finish();
                return;
            }
        }
    }
}
