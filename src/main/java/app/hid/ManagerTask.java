/*
 * Runs one ConnectionManager step, usually on the main thread, with mode chosen by the creator.
 * BluetoothClient.close posts mode 0, BtWorker posts mode 1 once its socket opens, and
 * sendMouseButton posts mode 2 after a delay to end a click. Mode 1 sends a pending PIN if there
 * is one. Otherwise it looks up the stored device for the current address and starts a session
 * with its token, or it prompts for pairing when there is no token.
 */
package app.hid;

import app.pairing.PairedDevice;
import app.protocol.ProtocolMessages;

import android.os.Build;
import android.util.Log;

public final class ManagerTask implements Runnable {
    public final int mode;
    public final ConnectionManager owner;

    // mode 0 handles a lost connection, mode 1 starts pairing or a session, any other mode releases the HID mouse buttons
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ConnectionManager manager = this.owner;
                Log.i("WPMC_MGR", "onDisconnected called, currentState=" + manager.state);
                // disconnect sets DISCONNECTED itself before a client's close posts this task, so
                // the check stops a second "Connection lost" notice.
                if (manager.state != ConnectionManager.STATE_DISCONNECTED) {
                    manager.setState(ConnectionManager.STATE_DISCONNECTED, "Connection lost");
                }
                return;
            case 1:
                ConnectionManager connectionManager = this.owner;
                String clientUuid = connectionManager.pairingStore.getOrCreateClientUuid();
                if (connectionManager.pendingPin != null) {
                    if (!connectionManager.pendingPin.isEmpty()) {
                        String pin = connectionManager.pendingPin;
                        // Cleared before sending, so each PIN is sent only once.
                        connectionManager.pendingPin = null;
                        String deviceModel = Build.MODEL;

                        TcpClient tcpClient = connectionManager.tcpClient;
                        if (tcpClient != null) {
                            tcpClient.send(ProtocolMessages.createPairRequest(clientUuid, deviceModel, pin));
                        }
                        BluetoothClient btClient = connectionManager.btClient;
                        if (btClient != null) {
                            btClient.send(ProtocolMessages.createPairRequest(clientUuid, deviceModel, pin));
                        }
                        return;
                    }
                }
                // The lookup uses the stored address, which for Bluetooth is the device's hardware
                // address.
                PairedDevice pairedDevice = connectionManager.pairingStore.findDeviceByIp(connectionManager.address);
                // A stored device with an empty token counts as not paired.
                if (pairedDevice == null || pairedDevice.getToken().isEmpty()) {
                    connectionManager.setState(ConnectionManager.STATE_PAIRING, "Pairing required");
                    for (ConnectionListener listener : connectionManager.listeners) {
                        listener.onPairingRequired();
                    }
                    return;
                }
                TcpClient tcpClient = connectionManager.tcpClient;
                if (tcpClient != null) {
                    tcpClient.send(ProtocolMessages.createSessionStart(clientUuid, pairedDevice.getToken(), tcpClient.sequence.incrementAndGet()));
                }
                BluetoothClient btClient = connectionManager.btClient;
                if (btClient != null) {
                    btClient.send(ProtocolMessages.createSessionStart(clientUuid, pairedDevice.getToken(), btClient.sequence.incrementAndGet()));
                    return;
                }
                return;
            default:
                BluetoothHidController bluetoothHidController = this.owner.hidController;
                if (bluetoothHidController != null) {
                    // Releases all three buttons, ending a press made for a CLICK.
                    bluetoothHidController.setMouseButtons(false, false, false);
                    return;
                }
                return;

        }
    }

    public ManagerTask(ConnectionManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
