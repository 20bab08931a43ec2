/*
 * Packs unrelated deferred jobs into one Runnable, choosing the job by kind and casting target and
 * the two extras to the types that job expects, so the caller must pass matching objects or run()
 * throws a ClassCastException. Kind 0 resets the PIN dialog after a verification timeout, and
 * kinds 1 and 3 forward a pairing approval. Kind 2 runs one UDP discovery round, posting each
 * server found and then a completion action back through the controller's handler. Other kinds do
 * nothing.
 */
package app.connect.ui;

import app.touch.ThumbResetAction;
import app.compat.DiscoveryCallback;
import app.hid.BluetoothClient;
import app.hid.DiscoveryController;
import app.hid.TcpClient;
import app.protocol.ProtocolMessages;
import app.protocol.ServerInfo;
import app.error.ConnectionErrorTask;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONObject;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra1;
    public final Object extra2;

    public MultiTaskRunnable(Object target, Object extra1, Object extra2, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ConnectActivity activity = (ConnectActivity) target;
                Dialog dialog = activity.pinDialog;

                // The reset happens only while the dialog is still showing and no connection was
                // made; if verification succeeded or the dialog closed first, the run leaves
                // everything alone.
                if (dialog != null && dialog.isShowing() && !activity.connectionManager.isConnected()) {
                    // extra1 must be the connect button; extra2, the status text, may be null.
                    Button button = (Button) extra1;
                    button.setEnabled(true);
                    button.setText(R.string.connect_btn);

                    TextView statusView = (TextView) extra2;
                    if (statusView != null) {
                        statusView.setText("❌ Verification timed out. Check PC Receiver.");
                        statusView.setTextColor(activity.getColor(R.color.accent_red));
                    }
                }
                break;
            // Kind 1 passes both string extras, in order, to the Bluetooth client's manager; kind
            // 3 does the same through the TCP client's listener.
            case 1:
                ((BluetoothClient) target).manager.onPairApproved((String) extra1, (String) extra2);
                break;
            case 2:
                String deviceId = (String) extra1;
                DiscoveryCallback callback = (DiscoveryCallback) extra2;
                DiscoveryController controller = (DiscoveryController) target;
                // Results are posted through this handler rather than called directly, so the
                // callback runs on the handler's thread and not on the one doing the blocking
                // socket work.
                Handler handler = (Handler) controller.handler;

                try {
                    // Hold a multicast lock while broadcasting the discovery request.
                    WifiManager wifiManager = (WifiManager) ((Context) controller.context).getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager != null) {
                        controller.multicastLock = wifiManager.createMulticastLock("wpmc_discovery_lock");
                        ((WifiManager.MulticastLock) controller.multicastLock).setReferenceCounted(true);
                        ((WifiManager.MulticastLock) controller.multicastLock).acquire();
                    }

                    // Each receive waits at most 3500 ms, so on a quiet network a receive ends in
                    // a timeout that the inner catch absorbs.
                    controller.socket = new DatagramSocket();
                    ((DatagramSocket) controller.socket).setBroadcast(true);
                    ((DatagramSocket) controller.socket).setSoTimeout(3500);

                    String request = ProtocolMessages.createDiscoverRequest(deviceId, Build.MODEL);
                    byte[] payload = request.getBytes("UTF-8");

                    // The target address is read from app preferences on each round, with the
                    // limited broadcast address as the default.
                    DatagramPacket packet = new DatagramPacket(
                            payload,
                            payload.length,
                            InetAddress.getByName(((Context) controller.context).getSharedPreferences("wpmc_app_preferences", Context.MODE_PRIVATE).getString("discovery_broadcast_address", "255.255.255.255")),
                            59151
                    );

                    ((DatagramSocket) controller.socket).send(packet);

                    // Replies longer than 2048 bytes are cut to the buffer size, so their JSON
                    // fails to parse and the reply is skipped.
                    byte[] buffer = new byte[2048];
                    // The deadline is checked only between receives: a reply at 3000 ms starts
                    // another receive that may wait until about 6500 ms. Clearing
                    // controller.active likewise ends the loop only after the current receive
                    // returns.
                    long endTime = System.currentTimeMillis() + 3500L;

                    while (System.currentTimeMillis() < endTime && controller.active) {
                        try {
                            DatagramPacket resp = new DatagramPacket(buffer, buffer.length);
                            ((DatagramSocket) controller.socket).receive(resp);

                            String json = new String(resp.getData(), 0, resp.getLength(), "UTF-8");
                            JSONObject jsonObj = new JSONObject(json);

                            // Only messages whose type is DISCOVER_RESPONSE, in any letter case,
                            // become results; others are read and dropped.
                            if ("DISCOVER_RESPONSE".equalsIgnoreCase(
                                    jsonObj.optString("type"))) {

                                // The host address is taken from the packet's sender, not from the
                                // JSON; missing fields fall back to the defaults shown, with
                                // pairing assumed to be required.
                                ServerInfo discovered = new ServerInfo(
                                        jsonObj.optString("serverName", "Windows PC"),
                                        jsonObj.optString("serverVersion", "1.0.0"),
                                        resp.getAddress().getHostAddress(),
                                        jsonObj.optInt("tcpPort", 59150),
                                        jsonObj.optInt("udpPort", 59150),
                                        jsonObj.optBoolean("requiresPairing", true)
                                );

                                handler.post(new ConnectionErrorTask(callback, 4, discovered));
                            }
                        } catch (Exception ignored) {
                            // Ignore timeouts and malformed responses
                        }
                    }
                } catch (Exception exception) {
                    // Each exit stops the controller and posts the same completion action for the
                    // callback, whether it is an exception, a rethrown error or the normal end of
                    // the loop.
                    controller.stop();
                    handler.post(new ThumbResetAction(6, callback));
                    return;
                } catch (Throwable throwable) {
                    controller.stop();
                    handler.post(new ThumbResetAction(6, callback));
                    throw throwable;
                }

                controller.stop();
                handler.post(new ThumbResetAction(6, callback));
                break;
            case 3:
                ((TcpClient) target).listener.onPairApproved((String) extra1, (String) extra2);
                break;
            default:
                break;
        }
    }
}
