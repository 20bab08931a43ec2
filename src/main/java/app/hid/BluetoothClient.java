/*
 * Holds one Bluetooth serial (RFCOMM) connection to the PC: the socket, its UTF-8 reader and
 * writer, a single-thread write executor and a scheduler for heartbeats. BtWorker opens the socket
 * and fills these fields, then a separate reader thread consumes incoming lines. send hands each
 * message to writeExecutor as a MessageTask, so writes leave the caller's thread and go out one at
 * a time. close tears everything down once, guarded by running, and reports the loss to
 * ConnectionManager. Every call back into the manager goes through runOnMain, so listeners run on
 * the UI looper.
 */
package app.hid;

import app.protocol.ProtocolMessages;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicLong;

public final class BluetoothClient {

    /**
     * Runs the task inline when already on the main looper, which keeps it ordered with the
     * caller's own work; from any other thread it posts to mainHandler and returns before the task
     * runs.
     */
    public final void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    /**
     * The well-known Serial Port Profile service UUID, used to open the RFCOMM socket.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public BufferedReader reader;
    public final BluetoothDevice device;
    public final ConnectionManager manager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ScheduledFuture<?> heartbeatFuture;
    /**
     * Volatile because the connect thread sets it, while the reader thread, the heartbeat and
     * callers of send read it; it becomes true only after the socket and both streams exist.
     */
    public volatile boolean running = false;
    public BluetoothSocket socket;
    public BufferedWriter writer;
    /**
     * A single thread means queued messages reach the socket in the order send was called.
     */
    public final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public final void close() {
        // Repeated calls do nothing, since the reader's finally block and a failed write can both
        // call close.
        if (!this.running) {
            return;
        }
        this.running = false;
        ScheduledFuture<?> scheduledFuture = this.heartbeatFuture;
        if (scheduledFuture != null) {
            // Passing true interrupts a heartbeat that is running at this moment.
            scheduledFuture.cancel(true);
            this.heartbeatFuture = null;
        }
        try {
            BufferedWriter bufferedWriter = this.writer;
            if (bufferedWriter != null) {
                // Best-effort goodbye to the server before the socket closes; errors are ignored
                // because the link may already be broken.
                bufferedWriter.write(ProtocolMessages.createSessionClose());
                this.writer.flush();
            }
        } catch (Exception ignored) {
        }
        try {
            BluetoothSocket bluetoothSocket = this.socket;
            if (bluetoothSocket != null) {
                bluetoothSocket.close();
            }
        } catch (Exception ignored) {
        }
        this.socket = null;
        this.writer = null;
        this.reader = null;
        // shutdownNow drops queued messages, and neither executor can be restarted, so each
        // connection needs a new client, as connectBluetooth creates.
        this.writeExecutor.shutdownNow();
        this.scheduler.shutdownNow();
        ConnectionManager connectionManager = this.manager;
        Objects.requireNonNull(connectionManager);
        // ManagerTask mode 0 moves the manager to DISCONNECTED unless it is already there.
        runOnMain(new ManagerTask(connectionManager, 0));
    }

    public final void send(String message) {
        // Messages are dropped, not queued, while the client is not connected, also when a close
        // on another thread shuts the executor down after this check.
        if (!this.running || this.writer == null) {
            return;
        }
        try {
            this.writeExecutor.execute(new MessageTask(this, message, 1));
        } catch (RejectedExecutionException ignored) {
        }
    }

    public BluetoothClient(BluetoothDevice bluetoothDevice, ConnectionManager connectionManager) {
        this.device = bluetoothDevice;
        this.manager = connectionManager;
    }

    /**
     * Shared by heartbeats, session starts and mouse moves; incrementAndGet makes the first number
     * used 1.
     */
    public final AtomicLong sequence = new AtomicLong(0);
}
