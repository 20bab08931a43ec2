/*
 * Process-wide owner of the one active link to the PC, which routes user input over it. The link
 * uses one of three transports: Wi-Fi through TcpClient, Bluetooth serial through BluetoothClient,
 * or HID mode, where input becomes keyboard and mouse reports sent through BluetoothHidController.
 * Each send method tries HID first and otherwise, only while STATE_CONNECTED, sends the JSON
 * protocol message through whichever client exists. The clients report back through
 * onPairApproved, onPairRejected, onSessionConfirmed and onConnectionError, and setState records
 * each change, logs analytics and notifies listeners. connectWifi and connectBluetooth first call
 * disconnect, so the old link is torn down before a new one starts.
 */
package app.hid;

import app.analytics.Analytics;
import app.compat.PlatformApiHelper;
import app.pairing.ClientIdentity;
import app.pairing.PairedDevice;
import app.protocol.ProtocolMessages;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.DatagramPacket;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectionManager {
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_PAIRING = 2;
    /**
     * Created lazily by getInstance.
     */
    public static ConnectionManager instance;
    public final String TAG;
    public BluetoothClient btClient;
    public final Context context;
    public BluetoothHidController hidController;
    public String address;
    public String deviceName;
    public String transport;
    /**
     * Wall-clock millis when the link became connected, or 0; disconnect uses it to compute
     * session length.
     */
    public long connectedAt;
    /**
     * Counts input actions rather than bytes; a whole typeText call counts as one.
     */
    public long packetCount;
    public TcpClient tcpClient;
    public final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    public final ClientIdentity pairingStore;
    public int state = STATE_DISCONNECTED;
    public int port = 59150;
    /**
     * Given to each new listener as its first latency value and reset to 0 on disconnect.
     */
    public long lastSeenTime = 0;
    /**
     * Volatile because the main thread and the connect and reader threads all read or clear it.
     */
    public volatile String pendingPin = null;

    private static final String PREFS_NAME = "wpmc_app_preferences";

    public ConnectionManager(Context context) {
        this.TAG = "WPMC_MGR";
        this.transport = "Wi-Fi";
        this.deviceName = "";
        this.address = "";
        this.connectedAt = 0;
        this.packetCount = 0;
        this.context = context;
        this.pairingStore = new ClientIdentity(context);
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls create only one instance; the application context is
     * kept so no Activity is held for the life of the process.
     */
    public static synchronized ConnectionManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A new listener gets the current state and latency at once, so it need not wait for the next
     * change; a listener already present is not added again.
     */
    public final void addListener(ConnectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onStateChanged(state, deviceName);
            listener.onLatency(lastSeenTime);
        }
    }

    public final synchronized void connectWifi(int port, String address, String pin) {
        // Tears down any old link first, which also sends DISCONNECTED to listeners before
        // CONNECTING.
        disconnect();
        this.transport = "Wi-Fi";
        this.address = address;
        this.port = port;
        // A blank PIN counts as none, and other PINs are trimmed; for example, " 1234 " is stored
        // as "1234".
        this.pendingPin = (pin == null || pin.trim().isEmpty()) ? null : pin.trim();
        setState(STATE_CONNECTING, "Connecting to " + address + " over Wi-Fi\u2026");

        Analytics.logConnectionMethod(this.context, "wifi_manual", this.transport);
        tcpClient = new TcpClient(address, port, this);
        // The TCP connect runs on its own thread, so this synchronized method returns at once.
        new Thread(new ConnectionTask(tcpClient, 0), "WPMC-TcpConnect").start();
    }

    public final synchronized void connectBluetooth(BluetoothDevice device) {
        disconnect();
        this.transport = "Bluetooth";
        this.address = device.getAddress();
        this.deviceName = device.getName() != null ? device.getName() : "Bluetooth PC";
        setState(STATE_CONNECTING, "Connecting to " + this.deviceName + " over Bluetooth\u2026");

        Analytics.logConnectionMethod(this.context, "bluetooth", this.transport);
        btClient = new BluetoothClient(device, this);
        new Thread(new BtWorker(btClient, 0), "WPMC-BtConnect").start();
    }

    public final synchronized void disconnect() {
        // Logged only for a link that actually connected; duration is whole seconds, so 90 500 ms
        // gives 90.
        if (this.state == STATE_CONNECTED && this.connectedAt > 0) {
            long durationSeconds = (System.currentTimeMillis() - this.connectedAt) / 1000;
            Bundle bundle = new Bundle();
            bundle.putLong("duration_seconds", Math.max(0L, durationSeconds));
            bundle.putLong("packets_sent", Math.max(0L, this.packetCount));
            Analytics.logEvent(this.context, "device_disconnected", bundle);
        }
        if (tcpClient != null) {
            tcpClient.disconnect();
            tcpClient = null;
        }
        if (btClient != null) {
            btClient.close();
            btClient = null;
        }
        // The HID host link is dropped only in HID mode; a SecurityException from a missing
        // Bluetooth permission is ignored so the state still resets.
        if (hidController != null && isHidTransport()) {
            BluetoothHidController controller = hidController;
            BluetoothHidDevice hidDevice = controller.hidDevice;
            if (hidDevice != null) {
                BluetoothDevice hostDevice = controller.hostDevice;
                if (hostDevice != null) {
                    try {
                        PlatformApiHelper.disconnect(hidDevice, hostDevice);
                    } catch (SecurityException e) {
                    }
                }
            }
        }
        setState(STATE_DISCONNECTED, "Disconnected");
        this.deviceName = "";
        this.lastSeenTime = 0;
        this.connectedAt = 0;
    }

    public final String getTargetName() {
        return this.deviceName.isEmpty() ? this.address : this.deviceName;
    }

    /**
     * In HID mode each character becomes a key press and release. The uppercase form picks the key
     * usage, and shift is added for uppercase letters and the listed symbols; for example, 'a' is
     * sent unshifted and 'A' with shift, both with the usage of 'A'. Characters whose usage is 0
     * are skipped.
     */
    public final void typeText(String text) {
        if (isHidTransport() && hidController != null) {
            this.packetCount++;
            int length = text.length();
            for (int i = 0; i < length; i++) {
                char charAt = text.charAt(i);
                char upperCase = Character.toUpperCase(charAt);
                boolean shifted = Character.isUpperCase(charAt) || "!@#$%^&*()_+{}|:\"<>?~".indexOf(charAt) >= 0;
                byte hidUsage = BluetoothHidController.toHidUsage(upperCase);
                if (hidUsage != 0) {
                    // Modifier value 2 is the Left Shift bit of the HID keyboard modifier byte.
                    hidController.sendKeyReport(shifted ? (byte) 2 : (byte) 0, hidUsage);
                    // Released before the next character, so a repeated letter is typed twice.
                    new HidReportTask(hidController, new byte[8], 0).run();
                }
            }
        } else if (this.state == STATE_CONNECTED) {
            this.packetCount++;
            if (tcpClient != null) {
                tcpClient.send(ProtocolMessages.createTextInsert(text));
            }
            if (btClient != null) {
                btClient.send(ProtocolMessages.createTextInsert(text));
            }
        }
    }

    /**
     * In HID mode a paired host counts as connected even when state is not STATE_CONNECTED.
     */
    public final boolean isConnected() {
        if (this.state == STATE_CONNECTED) return true;
        return isHidTransport() && hidController != null && hidController.hostDevice != null;
    }

    public final boolean isHidTransport() {
        return "SmartTV_HID".equalsIgnoreCase(this.transport);
    }

    public final void sendKey(int keyCode, String keyName, String description, boolean ctrl, boolean alt, boolean meta) {
        if (isHidTransport() && hidController != null) {
            this.packetCount++;
            byte modifier = 0;
            // Bits of the HID modifier byte: 1 is Left Ctrl, 4 is Left Alt and 8 is Left GUI.
            if (ctrl) modifier |= (byte) 1;
            if (alt) modifier |= (byte) 4;
            if (meta) modifier |= (byte) 8;
            byte hidUsage = BluetoothHidController.toHidUsage(keyCode);
            if (hidUsage != 0) {
                hidController.sendKeyReport(modifier, hidUsage);
            }
        } else if (this.state == STATE_CONNECTED) {
            this.packetCount++;
            if (tcpClient != null) {
                tcpClient.send(ProtocolMessages.createKeyEvent(keyCode, keyName, description, ctrl, alt, false, meta));
            }
            if (btClient != null) {
                btClient.send(ProtocolMessages.createKeyEvent(keyCode, keyName, description, ctrl, alt, false, meta));
            }
        }
    }

    /**
     * Any action other than UP presses the named button and releases the other two. For CLICK,
     * ManagerTask mode 2 releases every button 30 ms later on the main thread.
     */
    public final void sendMouseButton(String button, String action) {
        if (isHidTransport() && hidController != null) {
            this.packetCount++;
            boolean leftPressed = "LEFT".equals(button) && !"UP".equals(action);
            boolean rightPressed = "RIGHT".equals(button) && !"UP".equals(action);
            boolean middlePressed = "MIDDLE".equals(button) && !"UP".equals(action);
            hidController.setMouseButtons(leftPressed, rightPressed, middlePressed);
            if ("CLICK".equals(action)) {
                new Handler(Looper.getMainLooper()).postDelayed(new ManagerTask(this, 2), 30);
            }
        } else if (this.state == STATE_CONNECTED) {
            this.packetCount++;
            if (tcpClient != null) {
                tcpClient.send(ProtocolMessages.createMouseButton(button, action));
            }
            if (btClient != null) {
                btClient.send(ProtocolMessages.createMouseButton(button, action));
            }
        }
    }

    public final void sendScroll(int deltaY) {
        if (isHidTransport() && hidController != null) {
            this.packetCount++;
            if (hidController.hidDevice != null && hidController.hostDevice != null) {
                // Clamped to -127..127 so it fits a signed report byte; for example, 300 sends
                // 127. The report is mouseButtons, x, y, wheel.
                byte scrollValue = (byte) Math.max(-127, Math.min(127, deltaY));
                byte[] report = new byte[]{hidController.mouseButtons, 0, 0, scrollValue};
                try {
                    PlatformApiHelper.sendReportWithId1(hidController.hidDevice, hidController.hostDevice, report);
                } catch (SecurityException e) {
                }
            }
        } else if (this.state == STATE_CONNECTED) {
            this.packetCount++;
            if (tcpClient != null) {
                tcpClient.send(ProtocolMessages.createMouseScroll(deltaY));
            }
            if (btClient != null) {
                btClient.send(ProtocolMessages.createMouseScroll(deltaY));
            }
        }
    }

    public final void sendMouseMove(int deltaX, int deltaY) {
        if (isHidTransport() && hidController != null) {
            this.packetCount++;
            if (hidController.hidDevice != null && hidController.hostDevice != null) {
                // Each axis is clamped on its own; for example, a move of (-200, 50) sends (-127,
                // 50).
                byte xMove = (byte) Math.max(-127, Math.min(127, deltaX));
                byte yMove = (byte) Math.max(-127, Math.min(127, deltaY));
                byte[] report = new byte[]{hidController.mouseButtons, xMove, yMove, 0};
                try {
                    PlatformApiHelper.sendReportWithId1(hidController.hidDevice, hidController.hostDevice, report);
                } catch (SecurityException e) {
                }
            }
        } else if (this.state == STATE_CONNECTED) {
            this.packetCount++;
            boolean sent = false;
            if (tcpClient != null) {
                TcpClient tcp = tcpClient;

                // Moves go over UDP when available, otherwise over the TCP channel
                if (tcp.udpSocket != null && tcp.address != null) {
                    try {
                        // The UDP path takes the next number from the same sequence as the JSON
                        // path, so a failed UDP send uses one number and the JSON fallback
                        // another.
                        byte[] data = ProtocolMessages.createFastBinaryMouseMove((short) deltaX, (short) deltaY, (int) tcp.sequence.incrementAndGet());
                        DatagramPacket packet = new DatagramPacket(data, data.length, tcp.address, tcp.port);
                        tcp.udpSocket.send(packet);
                        sent = true;
                    } catch (Exception e) {
                    }
                }
                if (!sent) {
                    String json = ProtocolMessages.createMouseMove(deltaX, deltaY, tcp.sequence.incrementAndGet());
                    tcp.send(json);
                }
            }
            if (btClient != null) {
                btClient.send(ProtocolMessages.createMouseMove(deltaX, deltaY, btClient.sequence.incrementAndGet()));
            }
        }
    }

    /**
     * Errors are classed by substring. An authentication error forgets the stored device, so its
     * stale token is not reused, then either submits the pending PIN once or enters PAIRING and
     * prompts the listeners. Any other error, null included, is shown to listeners, logged with
     * reason "unknown" when null, and ends the link.
     */
    public final void onConnectionError(String errorMessage) {
        Log.e(this.TAG, "onConnectionError: " + errorMessage);
        if (errorMessage != null && (errorMessage.contains("UNAUTHORIZED") || errorMessage.contains("Pairing required") || errorMessage.contains("Invalid authentication token") || errorMessage.contains("not paired") || errorMessage.contains("AUTH_FAILED"))) {
            this.pairingStore.forgetDevice(this.address);
            if (this.pendingPin != null && !this.pendingPin.isEmpty()) {
                Log.i(this.TAG, "Auto-submitting pending PIN from QR/connect");
                String pinToSubmit = this.pendingPin;
                // Cleared before submitting, so a second authentication error prompts the user
                // instead of resending the same PIN in a loop.
                this.pendingPin = null;
                submitPairingPin(pinToSubmit);
                return;
            }
            setState(STATE_PAIRING, "Pairing required");
            for (ConnectionListener listener : this.listeners) {
                listener.onPairingRequired();
            }
        } else {
            for (ConnectionListener listener : this.listeners) {
                listener.onError(errorMessage);
            }
            Bundle bundle = new Bundle();
            bundle.putString("reason", errorMessage == null ? "unknown" : errorMessage);
            Analytics.logEvent(this.context, "connection_failed", bundle);
            disconnect();
        }
    }

    /**
     * Stores the server's token under the current address and port, so the next connect can start
     * a session without pairing. It then starts the session at once.
     */
    public final void onPairApproved(String token, String serverName) {
        Log.i(this.TAG, "onPairApproved: serverName=" + serverName);
        this.pendingPin = null;
        this.deviceName = serverName;
        this.pairingStore.saveDevice(new PairedDevice(serverName, this.deviceName, this.address, this.port, token, System.currentTimeMillis()));
        this.connectedAt = System.currentTimeMillis();
        // The state becomes CONNECTED here, before the server confirms the session.
        setState(STATE_CONNECTED, this.deviceName.isEmpty() ? this.address : this.deviceName);
        String clientUuid = this.pairingStore.getOrCreateClientUuid();
        if (tcpClient != null) {
            tcpClient.send(ProtocolMessages.createSessionStart(clientUuid, token, tcpClient.sequence.incrementAndGet()));
        }
        if (btClient != null) {
            btClient.send(ProtocolMessages.createSessionStart(clientUuid, token, btClient.sequence.incrementAndGet()));
        }
    }

    /**
     * The link stays open in PAIRING, so the user can enter another PIN over the same socket.
     */
    public final void onPairRejected(String rejectedReason) {
        Log.w(this.TAG, "onPairRejected: " + rejectedReason);
        setState(STATE_PAIRING, rejectedReason);
        for (ConnectionListener listener : this.listeners) {
            listener.onError(rejectedReason);
        }
    }

    public final void onSessionConfirmed(String sessionId) {
        Log.i(this.TAG, "onSessionConfirmed: sessionId=" + sessionId);
        // Reset on confirmation, so the logged duration counts from the session start.
        this.connectedAt = System.currentTimeMillis();
        setState(STATE_CONNECTED, this.deviceName.isEmpty() ? this.address : this.deviceName);
    }

    /**
     * Analytics run on every call with STATE_CONNECTED, so pairing followed by session
     * confirmation logs device_connected twice. The listener list iterates over a snapshot, so a
     * listener removed during a callback still gets this call.
     */
    public final void setState(int newState, String message) {
        String stateName = newState == STATE_CONNECTED ? "CONNECTED" : newState == STATE_PAIRING ? "PAIRING" : newState == STATE_CONNECTING ? "CONNECTING" : "DISCONNECTED";
        Log.i(this.TAG, "setState: state=" + newState + " (" + stateName + "), msg=" + message + ", listenersCount=" + listeners.size());
        this.state = newState;
        if (newState == STATE_CONNECTED) {
            Bundle bundle = new Bundle();
            bundle.putString("transport", this.transport != null ? this.transport : "unknown");
            bundle.putString("device_name", this.deviceName != null ? this.deviceName : "unknown");
            Analytics.logEvent(this.context, "device_connected", bundle);
        }
        for (ConnectionListener listener : this.listeners) {
            listener.onStateChanged(newState, message);
        }
    }

    public final synchronized void submitPairingPin(String pin) {
        String clientUuid = this.pairingStore.getOrCreateClientUuid();
        Log.i(this.TAG, "submitPairingPin: client=" + this.tcpClient + ", clientRunning=" + (this.tcpClient != null && this.tcpClient.connected));
        boolean sent = false;
        if (this.tcpClient != null && this.tcpClient.connected) {
            this.tcpClient.send(ProtocolMessages.createPairRequest(clientUuid, Build.MODEL, pin));
            sent = true;
        }
        // The request goes to every live client, and sent records whether any took it.
        if (this.btClient != null && this.btClient.running) {
            this.btClient.send(ProtocolMessages.createPairRequest(clientUuid, Build.MODEL, pin));
            sent = true;
        }
        // With no live socket and a known address, the last transport is reopened. The PIN is
        // stored only then, so a PIN already sent is not resent on an authentication error;
        // ManagerTask mode 1 sends it once the new socket is up. disconnect does not clear
        // pendingPin, so it survives the reconnect.
        if (!sent && this.address != null && !this.address.isEmpty()) {
            this.pendingPin = pin;
            Log.i(this.TAG, "Socket not ready; reconnecting to " + this.address + ":" + this.port + " with pendingPin");
            if ("Bluetooth".equalsIgnoreCase(this.transport)) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                BluetoothDevice btDevice = null;
                if (adapter != null) {
                    btDevice = adapter.getRemoteDevice(this.address);
                }
                if (btDevice != null) {
                    connectBluetooth(btDevice);
                }
            } else {
                // connectWifi takes the PIN again and sets pendingPin to its trimmed form.
                connectWifi(this.port, this.address, pin);
            }
        }
    }
}
