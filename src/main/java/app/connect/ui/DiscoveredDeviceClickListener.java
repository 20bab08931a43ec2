/*
 * Starts a Wi-Fi connection when a discovered server row is tapped. It reaches the connect
 * screen's connection manager through the adapter's owner handler, and uses the address and TCP
 * port that the server reported during discovery.
 */
package app.connect.ui;

import android.view.View;

import com.welrobex.mousekeyboard.ConnectActivity;

import app.analytics.Analytics;
import app.hid.ConnectionManager;
import app.protocol.ServerInfo;

public final class DiscoveredDeviceClickListener implements View.OnClickListener {
    public final int kind;
    public final DeviceAdapter holder;
    public final ServerInfo device;

    public DiscoveredDeviceClickListener(DeviceAdapter holder, ServerInfo device, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        ServerInfo serverInfo = device;
        DeviceAdapter deviceAdapter = holder;
        // Both branches run the same steps, so kind does not change the result.
        switch (kind) {
            case 0:
                ConnectResultHandler resultHandler = deviceAdapter.owner;
                // With no owner set, the tap is ignored: nothing is logged and no connection
                // starts.
                if (resultHandler != null) {
                    int nextState = ConnectActivity.DEFAULT_TAB;
                    ConnectActivity connectActivity = resultHandler.activity;
                    // The analytics event is logged before the connect call, so it is recorded
                    // even if the connection later fails.
                    Analytics.logSourcedEvent(connectActivity, "wifi_discovered", "Wi-Fi");
                    ConnectionManager manager = connectActivity.connectionManager;
                    String hostAddress = serverInfo.getIpAddress();
                    // The port is passed first and the host second; the third argument is null on
                    // this path.
                    manager.connectWifi(serverInfo.getTcpPort(), hostAddress, null);
                }
                break;
            default:
                ConnectResultHandler otherResultHandler = deviceAdapter.owner;
                if (otherResultHandler != null) {
                    int nextState = ConnectActivity.DEFAULT_TAB;
                    ConnectActivity connectActivity = otherResultHandler.activity;
                    Analytics.logSourcedEvent(connectActivity, "wifi_discovered", "Wi-Fi");
                    ConnectionManager manager = connectActivity.connectionManager;
                    String hostAddress = serverInfo.getIpAddress();
                    manager.connectWifi(serverInfo.getTcpPort(), hostAddress, null);
                }
                break;
        }
    }
}
