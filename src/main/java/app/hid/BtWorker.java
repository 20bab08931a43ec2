/*
 * One Runnable type does three jobs for a BluetoothClient, chosen by mode. The connect job runs on
 * its own thread: it opens the RFCOMM socket, builds the streams, marks the client running, posts
 * ManagerTask mode 1 so the manager can pair or start a session, and then starts the reader job on
 * a new thread. The reader reads newline-delimited JSON and routes each message type to
 * ConnectionManager through runOnMain. A SESSION_CONFIRMED message (re)starts the heartbeat job on
 * the client's scheduler. Whenever the reader loop exits, the client is closed.
 */
package app.hid;

import app.connect.ui.MultiTaskRunnable;
import app.connect.ui.PingUpdateRunnable;
import app.protocol.ProtocolMessages;
import app.error.ConnectionErrorTask;

import android.bluetooth.BluetoothAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class BtWorker implements Runnable {

    // mode 0 opens the RFCOMM socket, mode 1 sends a heartbeat, any other mode reads server messages
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BluetoothClient bluetoothClient = this.owner;
                try {
                    BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (defaultAdapter != null) {
                        // An ongoing discovery scan slows down a connection attempt, so it is
                        // stopped first.
                        defaultAdapter.cancelDiscovery();
                    }
                    bluetoothClient.socket = bluetoothClient.device.createRfcommSocketToServiceRecord(BluetoothClient.SPP_UUID);
                    // Blocks until the link is up or throws, which lands in the catch below.
                    bluetoothClient.socket.connect();
                    bluetoothClient.writer = new BufferedWriter(new OutputStreamWriter(bluetoothClient.socket.getOutputStream(), "UTF-8"));
                    bluetoothClient.reader = new BufferedReader(new InputStreamReader(bluetoothClient.socket.getInputStream(), "UTF-8"));
                    // Set only after both streams exist, so the reader and send never see running
                    // with the streams still unset.
                    bluetoothClient.running = true;
                    ConnectionManager connectionManager = bluetoothClient.manager;
                    Objects.requireNonNull(connectionManager);
                    // Lets the manager send a pending PIN or a session start now that the socket
                    // can carry it.
                    bluetoothClient.runOnMain(new ManagerTask(connectionManager, 1));
                    new Thread(new BtWorker(bluetoothClient, 2), "WPMC-BtReader").start();
                    return;
                } catch (Exception e) {
                    bluetoothClient.close();
                    // The failure is reported with the exception on the main thread after the
                    // client is shut down.
                    bluetoothClient.runOnMain(new ConnectionErrorTask(bluetoothClient, 3, e));
                    return;
                }
            case 1:
                BluetoothClient client = this.owner;
                // Skips the beat once the client has stopped.
                if (client.running) {
                    // Carries the send time, which the server echoes back in HEARTBEAT_ACK to
                    // measure latency, plus the next sequence number.
                    client.send(ProtocolMessages.createHeartbeat(System.currentTimeMillis(), client.sequence.incrementAndGet()));
                    return;
                }
                return;
            default:
                BluetoothClient listeningClient = this.owner;
                try {
                    // The loop ends when close clears running elsewhere, when the stream ends, or
                    // on any exception, such as a closed socket; every path reaches the finally
                    // block.
                    while (listeningClient.running) {
                        BufferedReader bufferedReader = listeningClient.reader;
                        // close sets reader to null, so a null here means the client is already
                        // shut down.
                        if (bufferedReader == null) {
                            return;
                        }
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            return;
                        }
                        String trim = readLine.trim();
                        // Blank lines carry no message and are skipped.
                        if (trim.isEmpty()) {
                            continue;
                        }
                        // A line that is not valid JSON throws, which ends the loop and closes the
                        // connection.
                        JSONObject jSONObject = new JSONObject(trim);
                        // A missing type becomes an empty string and, like any unknown type, is
                        // ignored.
                        switch (jSONObject.optString("type", "")) {
                            case "PAIR_APPROVED": {
                                String token = jSONObject.optString("token", "");
                                // The name falls back to the server's deviceName, then the
                                // Bluetooth device name, then "PC".
                                String deviceName = jSONObject.optString("deviceName", listeningClient.device.getName() != null ? listeningClient.device.getName() : "PC");
                                listeningClient.runOnMain(new MultiTaskRunnable(listeningClient, token, deviceName, 1));
                                break;
                            }
                            case "PAIR_REJECTED": {
                                String reason = jSONObject.optString("reason", "Pairing rejected by PC.");
                                listeningClient.runOnMain(new MessageTask(listeningClient, reason, 2));
                                break;
                            }
                            case "SESSION_CONFIRMED": {
                                String sessionId = jSONObject.optString("sessionId", "");
                                String udpToken = jSONObject.optString("udpToken", "");
                                // A previous heartbeat is cancelled first, so a repeated
                                // SESSION_CONFIRMED never leaves two heartbeats running.
                                Future<?> previousHeartbeat = listeningClient.heartbeatFuture;
                                if (previousHeartbeat != null) {
                                    previousHeartbeat.cancel(true);
                                    listeningClient.heartbeatFuture = null;
                                }
                                // The first beat comes after 1 s, and each later one 2 s after the
                                // previous one ends.
                                listeningClient.heartbeatFuture = listeningClient.scheduler.scheduleWithFixedDelay(new BtWorker(listeningClient, 1), 1L, 2L, TimeUnit.SECONDS);
                                // The three-argument MessageTask always runs mode 3, which passes
                                // sessionId to onSessionConfirmed.
                                listeningClient.runOnMain(new MessageTask(listeningClient, sessionId, udpToken));
                                break;
                            }
                            case "HEARTBEAT_ACK": {
                                // Latency is now minus the echoed send time; for example, a beat
                                // sent at 1000 ms and acked at 1045 ms gives 45. A missing or zero
                                // timestamp is skipped, and Math.max keeps a clock step back from
                                // giving a negative value.
                                long optLong = jSONObject.optLong("clientTimestamp", 0L);
                                if (optLong > 0L) {
                                    long latency = Math.max(0L, System.currentTimeMillis() - optLong);
                                    listeningClient.runOnMain(new PingUpdateRunnable(listeningClient, latency, 1));
                                }
                                break;
                            }
                            case "ERROR": {
                                String message = jSONObject.optString("message", "Error from server.");
                                // Goes to onConnectionError, which may turn an authentication
                                // message into a pairing prompt.
                                listeningClient.runOnMain(new MessageTask(listeningClient, message, 0));
                                break;
                            }
                            default:
                                break;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // Runs on normal exit as well as on error; close does nothing if the client is
                    // already closed.
                    listeningClient.close();
                }
                return;
        }
    }

    public final int mode;
    public final BluetoothClient owner;

    public BtWorker(BluetoothClient bluetoothClient, int mode) {
        this.mode = mode;
        this.owner = bluetoothClient;
    }
}
