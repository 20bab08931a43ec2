/*
 * Holds the state of one connection: the socket, the streams, the UDP socket, a connected flag,
 * and the executors that ConnectionTask and SendTask use. Writes go through a single send thread,
 * heartbeats through the scheduler, and listener notices through runOnMain. disconnect tears all
 * of it down and shuts down both executors. After that, sends are dropped and new heartbeat
 * schedules are rejected.
 */
package app.hid;

import android.os.Handler;
import android.os.Looper;

import app.protocol.ProtocolMessages;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicLong;

public final class TcpClient {
    public final String host;
    public final int port;
    public final ConnectionManager listener;

    public Socket socket;
    public BufferedReader reader;
    public BufferedWriter writer;
    public InetAddress address;
    public DatagramSocket udpSocket;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Heartbeat sequence counter, incremented atomically on the scheduler thread.
     */
    public final AtomicLong sequence = new AtomicLong(0);
    public ScheduledFuture heartbeatFuture;

    /**
     * volatile because the reader, send, scheduler and main threads all read it without locking.
     */
    public volatile boolean connected = false;

    public TcpClient(String host, int port, ConnectionManager listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    public void disconnect() {
        // A call made after the flag is cleared returns here, skipping the teardown and the
        // notice.
        if (!connected) return;
        connected = false;
        // The heartbeat is cancelled first so that no new heartbeat runs against a closing socket.
        if (heartbeatFuture != null) {
            heartbeatFuture.cancel(true);
            heartbeatFuture = null;
        }
        try {
            if (writer != null) {
                // A session-close message is written on a best-effort basis before the socket
                // closes, and any failure is ignored.
                writer.write(ProtocolMessages.createSessionClose());
                writer.flush();
            }
        } catch (Exception e) {
            // Ignored
        }
        try {
            if (socket != null) socket.close();
        } catch (Exception e) {
            // Ignored
        }
        try {
            if (udpSocket != null) udpSocket.close();
        } catch (Exception e) {
            // Ignored
        }
        socket = null;
        writer = null;
        reader = null;
        udpSocket = null;
        sendExecutor.shutdownNow();
        scheduler.shutdownNow();
        ConnectionManager l = listener;
        Objects.requireNonNull(l);
        runOnMain(new ManagerTask(l, 0));
    }

    /**
     * On the main thread the runnable runs at once, before this returns. From any other thread it
     * is queued on the main looper.
     */
    public void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void send(String message) {
        // Messages are dropped silently when not connected, also when a disconnect on another
        // thread shuts the executor down after this check. The single send thread keeps them in
        // call order.
        if (!connected || writer == null) return;
        try {
            sendExecutor.execute(new SendTask(this, message, 0));
        } catch (RejectedExecutionException ignored) {
        }
    }
}
