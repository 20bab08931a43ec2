/*
 * Gets Wi-Fi discovery events for ConnectActivity and updates its list and status views. Kind is
 * not read, so owner must be a ConnectActivity. Both methods touch views, so they must be called
 * on the main thread.
 */
package compat;

import android.view.View;

import app.compat.DiscoveryCallback;
import app.connect.ui.DeviceAdapter;
import app.protocol.ServerInfo;

import com.welrobex.mousekeyboard.ConnectActivity;

/**
 * Kind 7 receives the Wi-Fi discovery results for ConnectActivity's list.
 */
public final class ResultCallback implements DiscoveryCallback {
    public final int kind;
    public final Object owner;

    public ResultCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /** A server already listed (same address and TCP port) is not added again. */
    @Override
    public void onServerFound(ServerInfo server) {
        ConnectActivity activity = (ConnectActivity) owner;
        DeviceAdapter adapter = activity.wifiDeviceAdapter;
        // contains uses ServerInfo.equals, and it scans the whole list for every answer.
        if (!adapter.devices.contains(server)) {
            adapter.devices.add(server);
            // The new row is always last, so only that position is announced.
            adapter.notifyItemInserted(adapter.devices.size() - 1);
        }
        // The status is hidden on every answer, including a duplicate.
        activity.wifiStatus.setVisibility(View.GONE);
    }

    /** Ends the scan started by startWifiScan; an empty list says so. */
    @Override
    public void onDiscoveryFinished() {
        ConnectActivity activity = (ConnectActivity) owner;
        // Progress is hidden and scanning re-enabled even when servers were found.
        activity.wifiProgress.setVisibility(View.GONE);
        activity.scanButton.setEnabled(true);
        if (activity.wifiDeviceAdapter.devices.isEmpty()) {
            activity.wifiStatus.setText("No PC found. Is the PC receiver running on this network?");
            activity.wifiStatus.setVisibility(View.VISIBLE);
        }
    }
}
