/*
 * Runs one of three jobs for a TcpClient, chosen by mode. Mode 0 opens the TCP connection, its
 * UTF-8 reader and writer and a UDP socket, marks the client connected and starts a thread running
 * mode 1. Mode 1 reads one JSON message per line and posts a callback to the main thread for each
 * known type. SESSION_CONFIRMED schedules mode 2, which sends a heartbeat. The read loop always
 * ends in disconnect.
 */
package app.hid;

import app.error.ConnectionErrorTask;
import app.connect.ui.MultiTaskRunnable;
import app.connect.ui.PingUpdateRunnable;
import app.protocol.ProtocolMessages;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Objects;

import org.json.JSONObject;

public final class ConnectionTask implements Runnable {
    public final int mode;
    public final TcpClient owner;

    public ConnectionTask(TcpClient owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                TcpClient client = this.owner;
                try {
                    client.socket = new Socket();
                    // Disables Nagle's algorithm so each short JSON line goes out at once rather
                    // than being coalesced.
                    client.socket.setTcpNoDelay(true);
                    // Throws if the connection is not made within 4000 ms.
                    client.socket.connect(new InetSocketAddress(client.host, client.port), 4000);
                    client.writer = new BufferedWriter(new OutputStreamWriter(client.socket.getOutputStream(), "UTF-8"));
                    client.reader = new BufferedReader(new InputStreamReader(client.socket.getInputStream(), "UTF-8"));
                    // The host is resolved again for the UDP side, and the datagram socket takes
                    // an ephemeral local port.
                    client.address = InetAddress.getByName(client.host);
                    client.udpSocket = new DatagramSocket();
                    // Set only after the streams exist, because the read loop started below runs
                    // only while this is true.
                    client.connected = true;
                    ConnectionManager listener = client.listener;
                    Objects.requireNonNull(listener);
                    client.runOnMain(new ManagerTask(listener, 1));
                    // readLine blocks, so the loop gets its own thread instead of this one.
                    Thread readerThread = new Thread(new ConnectionTask(client, 1), "WPMC-TcpReader");
                    readerThread.start();
                } catch (Exception e) {
                    // Any failure, including the timeout, is reported as ConnectionErrorTask code
                    // 5 on the main thread.
                    client.disconnect();
                    client.runOnMain(new ConnectionErrorTask(client, 5, e));
                }
                return;
            case 1:
                TcpClient client2 = this.owner;
                android.util.Log.i("WPMC_CLIENT", "readLoop started on thread: " + Thread.currentThread().getName());
                try {
                    while (client2.connected) {
                        java.io.BufferedReader reader = client2.reader;
                        if (reader != null) {
                            String line = reader.readLine();
                            // Null means the server closed the stream, and breaking out reaches
                            // disconnect in the finally block.
                            if (line == null) break;
                            line = line.trim();
                            // Blank lines are skipped rather than parsed, since parsing them would
                            // throw.
                            if (line.isEmpty()) continue;

                            if (!line.contains("HEARTBEAT")) {
                                android.util.Log.i("WPMC_CLIENT", "TCP RECV: " + line);
                            }

                            // A line that is not a JSON object throws, which ends the loop through
                            // the catch and disconnects.
                            JSONObject message = new JSONObject(line);
                            String type = message.optString("type", "");
                            // Unlisted types are ignored, and so is a missing type, which reads as
                            // empty.
                            switch (type) {
                                case "PAIR_APPROVED":
                                    String token = message.optString("token", "");
                                    String sName = message.optString("deviceName", "PC");
                                    android.util.Log.i("WPMC_CLIENT", "Handling TYPE_PAIR_APPROVED: sName=" + sName);
                                    client2.runOnMain(new MultiTaskRunnable(client2, token, sName, 3));
                                    break;
                                case "PAIR_REJECTED":
                                    String reason = message.optString("reason", "Pairing rejected by PC.");
                                    android.util.Log.w("WPMC_CLIENT", "Handling TYPE_PAIR_REJECTED: " + reason);
                                    client2.runOnMain(new SendTask(client2, reason, 1));
                                    break;
                                case "ERROR":
                                    String errorMessage = message.optString("message", "Error from server.");
                                    android.util.Log.e("WPMC_CLIENT", "Handling TYPE_ERROR: " + errorMessage);
                                    client2.runOnMain(new SendTask(client2, errorMessage, 3));
                                    break;
                                case "HEARTBEAT_ACK":
                                    long timestamp = message.optLong("clientTimestamp", 0L);
                                    // Ping is now minus the echoed send time, clamped at zero:
                                    // sent at 1000 and acknowledged at 1045 gives 45 ms. A missing
                                    // or zero timestamp skips the update.
                                    if (timestamp > 0L) {
                                        long time = Math.max(0L, System.currentTimeMillis() - timestamp);
                                        client2.runOnMain(new PingUpdateRunnable(client2, time, 2));
                                    }
                                    break;
                                case "SESSION_CONFIRMED":
                                    String sessionId = message.optString("sessionId", "");
                                    String udpToken = message.optString("udpToken", "");
                                    android.util.Log.i("WPMC_CLIENT", "Handling TYPE_SESSION_CONFIRMED: sId=" + sessionId);
                                    java.util.concurrent.Future future = client2.heartbeatFuture;
                                    // Cancels any earlier schedule so that a repeated confirmation
                                    // does not leave two heartbeat loops running.
                                    if (future != null) {
                                        future.cancel(true);
                                        client2.heartbeatFuture = null;
                                    }
                                    ConnectionTask connectionTask = new ConnectionTask(client2, 2);
                                    java.util.concurrent.TimeUnit units = java.util.concurrent.TimeUnit.SECONDS;
                                    // The first heartbeat comes after 1 s, then 2 s pass from the
                                    // end of one run to the start of the next.
                                    client2.heartbeatFuture = client2.scheduler.scheduleWithFixedDelay(connectionTask, 1L, 2L, units);
                                    client2.runOnMain(new SendTask(client2, sessionId, udpToken));
                            }
                        } else {
                            // Returning still runs the finally block, so a cleared reader also
                            // disconnects.
                            return;
                        }
                    }
                } catch (Exception e) {
                    android.util.Log.e("WPMC_CLIENT", "readLoop exception: " + e.getMessage(), e);
                } finally {
                    android.util.Log.i("WPMC_CLIENT", "readLoop exiting, calling disconnect()");
                    client2.disconnect();
                }
                return;
            default:
                TcpClient client3 = this.owner;
                // No heartbeat is sent once connected is false, even before the schedule is
                // cancelled.
                if (client3.connected) {
                    // Sequence numbers start at 1 for each new client.
                    String heartbeat = ProtocolMessages.createHeartbeat(System.currentTimeMillis(), client3.sequence.incrementAndGet());
                    client3.send(heartbeat);
                    return;
                }
                return;
        }
    }
}
