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
 * SettingsStore whose store is cast to SharedPreferences.
 */
public final class DeviceClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object payload;

    public DeviceClickListener(Object activity, int mode, Object axis) {
        this.kind = mode;
        this.owner = activity;
        this.payload = axis;
    }

    @Override
    public final void onClick(View view) {
        Object activity = this.payload;
        Object obj = this.owner;

        switch (kind) {
            case 0: {
                ConnectResultHandler connectResultHandler = (ConnectResultHandler) ((DeviceAdapter) obj).owner;
                // Without a handler on the adapter the tap does nothing.
                if (connectResultHandler != null) {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) activity;
                    ConnectActivity connectActivity = connectResultHandler.activity;

                    BluetoothAdapter bluetoothAdapter = connectActivity.bluetoothAdapter;
                    // Discovery is stopped first because a running scan slows connection setup. A
                    // SecurityException from the missing scan permission is swallowed so the
                    // connect attempt still runs.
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
            case 1: {
                ConnectResultHandler connectResultHandler = (ConnectResultHandler) ((DeviceAdapter) obj).owner;
                if (connectResultHandler != null) {
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) activity;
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
                PermissionsActivity permissionsActivity = (PermissionsActivity) obj;
                permissionsActivity.getClass();

                SettingsStore prefsHolder = (SettingsStore) activity;
                SharedPreferences sharedPreferences = prefsHolder.store;
                // The flag is cleared before MainActivity starts. apply writes to disk
                // asynchronously, but later reads in this process already see false.
                sharedPreferences.edit().putBoolean("first_launch", false).apply();

                permissionsActivity.startActivity(new Intent(permissionsActivity, MainActivity.class));
                // Finishing removes this screen from the back stack, so Back from MainActivity
                // does not return here.
                permissionsActivity.finish();
                return;
            }
        }
    }
}
