/*
 * Connects the app's ConnectionManager to a StandInPcServer on loopback, through the same calls
 * the connect screen makes. startServer writes the broadcast address into the app's preferences
 * and binds the server, retrying while the ports are taken. connect takes this application's
 * singleton from manager(), starts a Wi-Fi connection, answers a PIN request and waits until the
 * server logs a new SESSION_START and the client's heartbeat runs. idleUntil is the shared wait:
 * socket work runs on other threads while callbacks land on the paused main looper, so it drains
 * the looper between real sleeps. close undoes both halves and accepts a missing manager or
 * server.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.hid.ConnectionManager;

import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import pcserver.StandInPcServer;

/**
 * Test support: the stand-in PC server on loopback and the app's ConnectionManager brought to the
 * connected state against it, the way the connect screen does it (address and port, then the PIN).
 */
public final class PcSession {
    /**
     * Given to the server and submitted by connect only when the app asks for pairing.
     */
    public static final String PIN = "246810";

    private PcSession() {
    }

    /**
     * Starts the server with {@link #PIN}, retrying for up to 30 s while another test run holds
     * the ports, and points the app's discovery broadcast at 127.0.0.1.
     */
    public static StandInPcServer startServer() throws Exception {
        context().getSharedPreferences("wpmc_app_preferences", Context.MODE_PRIVATE).edit()
                .putString("discovery_broadcast_address", "127.0.0.1").commit();
        // Attempts 0 to 300 with 100 ms sleeps between them give the 30 s; attempt 300 rethrows
        // the BindException.
        for (int attempt = 0; ; attempt++) {
            StandInPcServer server = new StandInPcServer(PIN);
            try {
                server.start();
                return server;
            } catch (BindException e) {
                // The failed server is closed so whatever it did bind is released before the next
                // try.
                server.close();
                if (attempt == 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** A new ConnectionManager singleton for this test's application (the old one is disconnected). */
    public static ConnectionManager freshManager() {
        if (ConnectionManager.instance != null) {
            // Disconnected before being dropped so the old connection stops; getInstance then
            // builds a new one.
            ConnectionManager.instance.disconnect();
            ConnectionManager.instance = null;
        }
        return ConnectionManager.getInstance(context());
    }

    /**
     * The app's ConnectionManager singleton for this test's application; one left over from an
     * earlier test (another application) is dropped first. Screens started by the test get the same.
     */
    public static ConnectionManager manager() {
        // A singleton from an earlier test holds that test's application; it is dropped without
        // disconnecting so getInstance builds one bound to this application.
        if (ConnectionManager.instance != null && ConnectionManager.instance.context != context()) {
            ConnectionManager.instance = null;
        }
        return ConnectionManager.getInstance(context());
    }

    /** Connects to the server over Wi-Fi, pairs with its PIN if asked, and waits for the confirmed session. */
    public static ConnectionManager connect(StandInPcServer server) throws Exception {
        ConnectionManager manager = manager();
        // Counted first so a session from an earlier connect cannot satisfy the wait.
        int sessions = count(server, "SESSION_START");
        manager.connectWifi(StandInPcServer.TCP_PORT, "127.0.0.1", null);
        // States are ordered ints, so this returns once pairing is asked for or the connection has
        // gone past it.
        idleUntil(() -> manager.state >= ConnectionManager.STATE_PAIRING, 5000);
        // A server already paired with may skip pairing, so the PIN is sent only when asked.
        if (manager.state == ConnectionManager.STATE_PAIRING) {
            manager.submitPairingPin(server.pin);
        }
        // Connected once the app has taken the server's SESSION_CONFIRMED (which starts its heartbeats).
        if (!idleUntil(() -> manager.state == ConnectionManager.STATE_CONNECTED && count(server, "SESSION_START") > sessions
                && manager.tcpClient != null && manager.tcpClient.heartbeatFuture != null, 5000)) {
            throw new AssertionError("not connected: state " + manager.state + ", server got " + server.messages());
        }
        // A short real sleep then an idle let callbacks posted right after the confirmation run on
        // the main looper.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    /** How many messages of this type the server has received. */
    public static int count(StandInPcServer server, String type) {
        int n = 0;
        for (String line : server.messages()) {
            // Counts a line when it contains the exact text "type":"X" without spaces.
            n += line.contains("\"type\":\"" + type + "\"") ? 1 : 0;
        }
        return n;
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        // Wall-clock time, not the looper's fake clock, because the awaited work runs on real
        // threads.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is checked before the deadline, so it gets at least one try even with
            // 0 ms.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    /** Disconnects the app and stops the server. */
    public static void close(StandInPcServer server) {
        if (ConnectionManager.instance != null) {
            ConnectionManager.instance.disconnect();
            // Idles so callbacks the disconnect posted run within this test.
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (server != null) {
            server.close();
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
