package app.connect.ui;

import android.view.View;

import app.toggle.CheckedChangeListener;

import com.welrobex.mousekeyboard.ConnectActivity;

public final class ConnectModeListener implements CheckedChangeListener {
    public final ConnectActivity activity;

    public ConnectModeListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(int checkedId, boolean isChecked) {
        ConnectActivity activity = this.activity;
        // Unchecked events are ignored. Any checked id other than the Bluetooth one switches to
        // Wi-Fi.
        if (isChecked) {
            if (checkedId == 2131230932) {
                // Bluetooth mode is checked
                activity.isBluetoothMode = true;
                activity.wifiLayout.setVisibility(View.GONE);
                activity.bluetoothLayout.setVisibility(View.VISIBLE);
                // Each mode stops the other mode's scan before starting its own.
                activity.networkScanner.stopScan();
                activity.refreshBluetoothDevices();
                return;
            }
            activity.isBluetoothMode = false;
            activity.bluetoothLayout.setVisibility(View.GONE);
            activity.wifiLayout.setVisibility(View.VISIBLE);
            activity.stopBluetoothDiscovery();
            activity.startWifiScan();
        }
    }
}
