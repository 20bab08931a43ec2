/*
 * Switches the connect screen between its Bluetooth and Wi-Fi panels when a toggle button becomes
 * checked. The Bluetooth button shows the Bluetooth panel, stops the discovery controller and
 * lists bonded devices; any other checked button shows the Wi-Fi panel, stops Bluetooth discovery
 * and starts a Wi-Fi scan.
 */
package app.connect.ui;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;

import com.welrobex.mousekeyboard.R;
import com.welrobex.mousekeyboard.ConnectActivity;

public final class ConnectModeListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final ConnectActivity activity;

    public ConnectModeListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        ConnectActivity activity = this.activity;
        // The toggle group also reports buttons losing their check; those events are ignored so
        // each switch runs once.
        if (isChecked) {
            if (checkedId == R.id.btn_mode_bluetooth) {
                // Bluetooth mode is checked
                activity.bluetoothMode = true;
                activity.wifiPanel.setVisibility(View.GONE);
                activity.bluetoothPanel.setVisibility(View.VISIBLE);
                activity.discoveryController.stop();
                activity.loadBondedDevices();
                return;
            }
            // Any checked id other than the Bluetooth button is treated as Wi-Fi.
            activity.bluetoothMode = false;
            activity.bluetoothPanel.setVisibility(View.GONE);
            activity.wifiPanel.setVisibility(View.VISIBLE);
            activity.stopDiscovery();
            activity.startWifiScan();
        }
    }
}
