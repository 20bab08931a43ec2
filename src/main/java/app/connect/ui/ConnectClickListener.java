/*
 * Runs one of several connect-screen actions, chosen by the mode fixed at construction: 0 opens
 * the system Bluetooth settings, 1 starts direct HID pairing on the connection manager, 2 rescans
 * Bluetooth or Wi-Fi depending on the activity's current mode, 3 cancels the PIN dialog, 4 closes
 * the activity, 5 to 7 start a QR scan, and any other value connects over Wi-Fi using the typed
 * address and port. Every branch reads or writes the activity's fields directly, so the activity
 * must have set up its views, adapter and connection manager before a click arrives.
 */
package app.connect.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.compat.IndexedCallback;
import app.hid.BluetoothHidController;
import app.hid.ConnectionListener;
import app.hid.ConnectionManager;
import app.analytics.Analytics;

import com.welrobex.mousekeyboard.ConnectActivity;


public final class ConnectClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor; any value outside 0 to 7 falls through to the manual Wi-Fi
     * connect.
     */
    public final int mode;
    public final ConnectActivity activity;

    public ConnectClickListener(final ConnectActivity activity, int n) {
        this.mode = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        final ConnectActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                break;
            case 1:
                // Without permissions only the request is made; the user must click again after
                // granting for pairing to start.
                if (!activity.hasBluetoothPermissions()) {
                    activity.requestBluetoothPermissions();
                } else {
                    ConnectionManager connectionManager = activity.connectionManager;
                    // Holding the manager's lock keeps the disconnect, the transport and name
                    // change, and the HID setup as one step for any other code synchronized on the
                    // same manager.
                    synchronized (connectionManager) {
                        // The current connection is dropped before transport and name are
                        // reassigned, so the old link never runs under the new labels.
                        connectionManager.disconnect();
                        connectionManager.transport = "SmartTV_HID";
                        connectionManager.deviceName = "Smart TV (Direct HID)";
                        Analytics.logConnectionMethod(connectionManager.context, "smart_tv_hid", "Bluetooth_HID");
                        // The HID device role needs API 28; below that, every listener gets
                        // onError, no HID setup is done and no pairing mode is reported.
                        if (Build.VERSION.SDK_INT >= 28) {
                            BluetoothHidController bluetoothHidController = connectionManager.hidController;
                            // The controller is created only on the first HID click and kept on
                            // the manager; later clicks re-register the existing one instead of
                            // building another.
                            if (bluetoothHidController == null) {
                                connectionManager.hidController = new BluetoothHidController(connectionManager.context, new IndexedCallback(9, connectionManager));
                            } else {
                                bluetoothHidController.registerApp();
                            }
                            connectionManager.setState(ConnectionManager.STATE_PAIRING, "Starting Bluetooth discovery for Smart TV…");

                            // Force device to be discoverable so the TV can actively scan/find it
                            try {
                                Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                                // Asks for a 300-second discoverable window; the system decides
                                // whether to prompt the user.
                                discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
                                activity.startActivity(discoverableIntent);
                            } catch (Exception e) {
                                // Only logged, so the pairing status text and toast below are
                                // still shown.
                                Log.e("BluetoothHidController", "Could not make device discoverable: " + e.getMessage());
                            }

                        } else {
                            for (ConnectionListener connectionListener : connectionManager.listeners) {
                                connectionListener.onError("Smart TV Direct HID mode requires Android 9.0 (API 28) or higher.");
                            }
                            return;
                        }
                    }
                    // Reached only on API 28 and above, after the lock is released, so the UI work
                    // does not hold the manager's lock.
                    activity.manualStatus.setVisibility(View.VISIBLE);
                    activity.manualStatus.setText("Pairing Mode Active: Search for 'Wireless: PC Mouse & Keyboard' in your Smart TV Bluetooth settings.");
                    Toast.makeText(activity, "Smart TV Pairing Mode Activated!", Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // bluetoothMode is the flag set by ConnectModeListener when the mode toggle
                // changes.
                if (activity.bluetoothMode) {
                    BluetoothAdapter bluetoothAdapter = activity.bluetoothAdapter;
                    // With no adapter, or Bluetooth off, only the bonded list is reloaded and no
                    // discovery starts.
                    if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                        if (!activity.hasBluetoothPermissions()) {
                            activity.requestBluetoothPermissions();
                        } else {
                            activity.loadBondedDevices();
                            try {
                                // A running discovery is cancelled first so that startDiscovery
                                // begins a fresh scan.
                                if (activity.bluetoothAdapter.isDiscovering()) {
                                    activity.bluetoothAdapter.cancelDiscovery();
                                }
                                // The progress bar and disabled scan button are restored here only
                                // when a SecurityException is thrown.
                                activity.bluetoothProgress.setVisibility(View.VISIBLE);
                                activity.scanButton.setEnabled(false);
                                activity.bluetoothAdapter.startDiscovery();
                            } catch (SecurityException e_enable) {
                                activity.bluetoothProgress.setVisibility(View.GONE);
                                activity.scanButton.setEnabled(true);
                            }
                        }
                    } else {
                        activity.loadBondedDevices();
                    }
                } else {
                    activity.startWifiScan();
                }
                break;
            case 3:
                MultiTaskRunnable multiTaskRunnable = activity.timeoutTask;
                // The pending PIN timeout is removed only when both the runnable and the view it
                // was posted on exist.
                if (!(multiTaskRunnable == null || activity.pinView == null)) {
                    activity.pinView.removeCallbacks(multiTaskRunnable);
                }
                activity.pinDialog.dismiss();
                // Dismissing the dialog is followed by a disconnect, so cancelling aborts the
                // pairing attempt rather than just hiding it.
                activity.connectionManager.disconnect();
                break;
            case 4:
                activity.finish();
                break;
            case 5:
                // Modes 5, 6 and 7 all lead to the same QR scan.
                activity.startQrScan();
                break;
            case 6:
                activity.startQrScan();
                break;
            case 7:
                activity.startQrScan();
                break;
            default:
                String trim = activity.ipInput.getText().toString().trim();
                String trim2 = activity.portInput.getText().toString().trim();
                // An empty address only marks the field with an error; nothing connects.
                if (trim.isEmpty()) {
                    activity.ipInput.setError("Please enter the PC IP address");
                } else {
                    int port;
                    // An empty or unparsable port falls back to 59150: "8080" gives 8080, "abc"
                    // gives 59150, and "99999999999" overflows int, throws NumberFormatException
                    // and also gives 59150.
                    if (!trim2.isEmpty()) {
                        try {
                            port = Integer.parseInt(trim2);
                        } catch (NumberFormatException e) {
                            port = 59150;
                        }
                    } else {
                        port = 59150;
                    }
                    Analytics.logConnectionMethod(activity, "wifi_manual", "Wi-Fi");
                    // Argument order is port, host, then pin; manual entry has no pin, so null is
                    // passed.
                    activity.connectionManager.connectWifi(port, trim, null);
                }
        }
    }
}
