/*
 * Handles the two buttons on a saved-device row: action 0 connects to that device, and 1 (or any
 * other value) asks before forgetting it. Both reach the SavedDevicesActivity through the
 * adapter's ActivityHost and do nothing when that host is null. The forget branch only shows a
 * dialog; the removal itself runs later in DialogOkListener action 0, when the user confirms.
 */
package app.connect.ui;

import android.view.View;

import app.compat.ActivityHost;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.welrobex.mousekeyboard.SavedDevicesActivity;
import app.pairing.PairedDevice;

public final class SavedDeviceClickListener implements View.OnClickListener {
    public final int action;
    public final SavedDevicesAdapter adapter;
    /**
     * The device of the row whose button was bound in onBindViewHolder.
     */
    public final PairedDevice device;

    public SavedDeviceClickListener(SavedDevicesAdapter savedDevicesAdapter, PairedDevice pairedDevice, int action) {
        this.action = action;
        this.adapter = savedDevicesAdapter;
        this.device = pairedDevice;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.action) {
            case 0:
                ActivityHost activityHost = this.adapter.host;
                if (activityHost != null) {
                    SavedDevicesActivity savedDevicesActivity = (SavedDevicesActivity) activityHost.activity;
                    PairedDevice pairedDevice = this.device;
                    // The connection is started with the saved port and IP address only; the third
                    // argument is passed as null.
                    savedDevicesActivity.connectionManager.connectWifi(pairedDevice.getPort(), pairedDevice.getIpAddress(), null);
                    android.widget.Toast.makeText(savedDevicesActivity, "Connecting to " + pairedDevice.getDeviceName() + "…", android.widget.Toast.LENGTH_SHORT).show();
                    // The saved list closes right after starting the connection, so the user
                    // returns to the previous screen while it connects.
                    savedDevicesActivity.finish();
                    return;
                }
                return;
            default:
                ActivityHost activityHost2 = this.adapter.host;
                if (activityHost2 != null) {
                    final SavedDevicesActivity savedDevicesActivity2 = (SavedDevicesActivity) activityHost2.activity;
                    final PairedDevice pairedDevice2 = this.device;
                    MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(savedDevicesActivity2);
                    dialogBuilder.setTitle("Forget Device");
                    StringBuilder sb = new StringBuilder();
                    sb.append("Are you sure you want to forget and unpair ");
                    sb.append(pairedDevice2.getDeviceName());
                    sb.append("?");
                    dialogBuilder.setMessage(sb.toString());
                    DialogOkListener dialogOkListener = new DialogOkListener(activityHost2, 0, pairedDevice2);
                    dialogBuilder.setPositiveButton("Forget", dialogOkListener);
                    // A null listener means Cancel just closes the dialog, and the device stays
                    // saved.
                    dialogBuilder.setNegativeButton("Cancel", null);
                    dialogBuilder.create().show();
                    return;
                }
                return;
        }
    }
}
