/*
 * Tests ConnectionManager on its own, with no screens: Wi-Fi pairing, resuming a session with a
 * saved token, heartbeats, disconnect, sending input and the same exchange over Bluetooth RFCOMM.
 * A StandInPcServer runs for each test; one test replaces it with a raw loopback ServerSocket so
 * it can write the PC's replies by hand. An Events listener added to the manager records errors,
 * latency reports and pairing prompts, and the tests poll those counts with idleUntil because the
 * manager calls its listeners from its own work. The saved pairing is read back through
 * ClientIdentity and the manager's pairingStore.
 */
package com.welrobex.mousekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.PcSession.count;
import static testsupport.PcSession.idleUntil;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.hid.ConnectionListener;
import app.hid.ConnectionManager;
import app.pairing.ClientIdentity;
import app.pairing.PairedDevice;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import pcserver.StandInPcServer;
import testsupport.PcSession;

/** The connection core against the stand-in PC server, through ConnectionManager. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private StandInPcServer server;
    /**
     * Shared by all tests through managerWithEvents; JUnit makes a new test instance, and so a new
     * Events, for each test.
     */
    private final Events events = new Events();

    /** What the connection tells its listeners (the screens). */
    static class Events implements ConnectionListener {
        /**
         * The errors and latencies lists are synchronized because the connection's threads add to
         * them while the test thread polls; pairingRequests is a plain counter read only through
         * idleUntil.
         */
        final List<String> errors = Collections.synchronizedList(new ArrayList<>());
        int pairingRequests;
        final List<Long> latencies = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onError(String message) {
            errors.add(message);
        }

        @Override
        public void onLatency(long ping) {
            latencies.add(ping);
        }

        @Override
        public void onPairingRequired() {
            pairingRequests++;
        }

        /**
         * Left empty because the tests read manager.state directly instead of tracking state
         * events.
         */
        @Override
        public void onStateChanged(int state, String name) {
        }
    }

    @Before
    public void setUp() throws Exception {
        server = PcSession.startServer();
    }

    @After
    public void tearDown() {
        PcSession.close(server);
    }

    private ConnectionManager managerWithEvents() {
        ConnectionManager manager = PcSession.manager();
        manager.addListener(events);
        return manager;
    }

    @Test
    public void wrongPinIsRejectedOnTheOpenSocketAndTheRightPinPairsAndSavesThePc() throws Exception {
        ConnectionManager manager = managerWithEvents();
        // A null PIN connects with nothing to submit, so the server's demand for pairing turns
        // into a prompt for the listener.
        manager.connectWifi(59150, "127.0.0.1", null);
        assertTrue(idleUntil(() -> events.pairingRequests == 1, 5000));
        assertEquals(ConnectionManager.STATE_PAIRING, manager.state);

        manager.submitPairingPin("000000");
        assertTrue(idleUntil(() -> !events.errors.isEmpty(), 5000));
        assertTrue(events.errors.get(0).startsWith("Wrong PIN"));
        // After a wrong PIN the state stays PAIRING and the TCP client stays connected, so the
        // next PIN goes over the same socket.
        assertEquals(ConnectionManager.STATE_PAIRING, manager.state);
        assertTrue(manager.tcpClient.connected);

        manager.submitPairingPin(PcSession.PIN);
        assertTrue(idleUntil(() -> manager.state == ConnectionManager.STATE_CONNECTED, 5000));
        assertTrue(server.waitFor("SESSION_START", 5000));
        // Two PAIR_REQUESTs, one per PIN submitted, since no new connect was made in between.
        assertEquals(2, count(server, "PAIR_REQUEST"));
        // New ClientIdentity instances read the saved PC and the last address, which shows both
        // were stored rather than held only in memory.
        PairedDevice saved = new ClientIdentity(RuntimeEnvironment.getApplication()).findDeviceByIp("127.0.0.1");
        assertEquals("Stand-in PC", saved.getDeviceName());
        assertEquals(59150, saved.getPort());
        assertFalse(saved.getToken().isEmpty());
        assertEquals("127.0.0.1", new ClientIdentity(RuntimeEnvironment.getApplication()).getLastConnectedIp());
    }

    @Test
    public void aWrongPinAnsweredWithAnAuthErrorAsksForThePinAgainInsteadOfResendingIt() throws Exception {
        // A PC that answers the pair request with an authentication error rather than PAIR_REJECTED.
        try (ServerSocket pc = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ConnectionManager manager = managerWithEvents();
            manager.connectWifi(pc.getLocalPort(), "127.0.0.1", null);
            Socket link = pc.accept();
            // The prompt comes before the PC has sent anything, because no PIN was given with the
            // connect.
            assertTrue(idleUntil(() -> events.pairingRequests == 1, 5000));
            manager.submitPairingPin("000000");
            BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
            assertTrue(in.readLine().contains("\"PAIR_REQUEST\""));
            // Answers the pair request with an ERROR whose message is AUTH_FAILED instead of a
            // rejection.
            link.getOutputStream().write("{\"type\":\"ERROR\",\"message\":\"AUTH_FAILED\"}\n".getBytes(StandardCharsets.UTF_8));
            assertTrue(idleUntil(() -> events.pairingRequests == 2, 5000));
            assertEquals(ConnectionManager.STATE_PAIRING, manager.state);
            // The manager asked for the PIN again and wrote nothing more: ready() is false when no
            // further line is waiting in the stream at this moment.
            assertFalse(in.ready());
        }
    }

    @Test
    public void aSecondConnectResumesWithTheSavedTokenAndAnUnknownTokenAsksForPairingAgain() throws Exception {
        // The helper pairs once and saves the token, so the manager made next can resume with it.
        PcSession.connect(server);
        ConnectionManager manager = managerWithEvents();
        manager.connectWifi(59150, "127.0.0.1", null);
        // The state stays CONNECTING until the server confirms the session.
        assertTrue(idleUntil(() -> manager.state == ConnectionManager.STATE_CONNECTED, 5000));
        // One SESSION_START from the helper's session and one from this resume, with the single
        // PAIR_REQUEST from the first pairing and no prompt.
        assertEquals(2, count(server, "SESSION_START"));
        assertEquals(1, count(server, "PAIR_REQUEST"));
        assertEquals(0, events.pairingRequests);

        // A PC that no longer knows the token (a restarted server) answers UNAUTHORIZED.
        manager.disconnect();
        // A new server holds no tokens, so the saved one is refused and the manager asks for
        // pairing.
        server.close();
        server = PcSession.startServer();
        manager.connectWifi(59150, "127.0.0.1", null);
        assertTrue(idleUntil(() -> events.pairingRequests == 1, 5000));
        assertEquals(ConnectionManager.STATE_PAIRING, manager.state);
        assertTrue(manager.tcpClient.connected);
        // The refused PC is dropped from the store while the socket stays open for the new PIN.
        assertNull(manager.pairingStore.findDeviceByIp("127.0.0.1"));

        // Pairing again on the same socket replaces the saved PC rather than adding a second one.
        manager.submitPairingPin(PcSession.PIN);
        assertTrue(idleUntil(() -> manager.state == ConnectionManager.STATE_CONNECTED, 5000));
        assertEquals(1, manager.pairingStore.getSavedDevices().size());
    }

    @Test
    public void aPinGivenWithTheConnectPairsWithoutAsking() throws Exception {
        ConnectionManager manager = managerWithEvents();
        // The PIN comes with spaces around it and is still accepted, with one PAIR_REQUEST and no
        // prompt.
        manager.connectWifi(59150, "127.0.0.1", " 246810 ");
        assertTrue(idleUntil(() -> manager.state == ConnectionManager.STATE_CONNECTED, 5000));
        assertEquals(0, events.pairingRequests);
        assertEquals(1, count(server, "PAIR_REQUEST"));
        assertFalse(manager.pairingStore.findDeviceByIp("127.0.0.1").getToken().isEmpty());
    }

    @Test
    public void heartbeatsReportALatencyAndDisconnectEndsTheSession() throws Exception {
        ConnectionManager manager = PcSession.connect(server);
        manager.addListener(events);
        // The first heartbeat goes out a second after the session is confirmed; its ack reports a latency.
        assertTrue(idleUntil(() -> events.latencies.size() > 1, 5000));
        assertTrue(server.waitFor("HEARTBEAT", 0));
        assertTrue(events.latencies.get(1) >= 0 && events.latencies.get(1) < 1000);

        manager.disconnect();
        // disconnect sets the state and clears the TCP client before it returns; SESSION_CLOSE
        // reaches the PC afterwards.
        assertEquals(ConnectionManager.STATE_DISCONNECTED, manager.state);
        assertNull(manager.tcpClient);
        assertTrue(server.waitFor("SESSION_CLOSE", 3000));
    }

    @Test
    public void inputSentWhileConnectedReachesThePc() throws Exception {
        ConnectionManager manager = PcSession.connect(server);
        manager.sendMouseMove(30, -20);
        manager.sendMouseButton("LEFT", "CLICK");
        manager.sendScroll(120);
        manager.sendKey(65, "A", "PRESS", false, false, false);
        manager.typeText("hi there");
        // The A key press, sent without shift, is expected in the typed text as a lowercase a
        // ahead of the typed string.
        assertTrue(idleUntil(() -> server.pc.typed.toString().equals("ahi there"), 5000));
        // The cursor is polled on its own rather than assumed to have moved once the text has
        // arrived.
        assertTrue(idleUntil(() -> server.pc.cursorX == 990, 2000));
        assertEquals(520, server.pc.cursorY);
        assertEquals(Collections.singletonList("LEFT CLICK"), server.pc.clicks);
        assertEquals(120, server.pc.scroll);
        assertEquals(Collections.singletonList("65 PRESS"), server.pc.keys);
    }

    @Test
    public void bluetoothConnectsOverRfcommToABondedPcAndPairsWithTheSameMessages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The Bluetooth permissions are granted so that connectBluetooth is not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice pc = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(adapter).setBondedDevices(Collections.singleton(pc));
        ConnectionManager manager = managerWithEvents();

        manager.connectBluetooth(adapter.getBondedDevices().iterator().next());
        // The shadow socket exists only after the background connect has started the client.
        assertTrue(idleUntil(() -> manager.btClient != null && manager.btClient.running, 5000));
        ShadowBluetoothSocket socket = shadowOf(manager.btClient.socket);
        // Reads what the app writes from the socket's output sink and answers through its input
        // feeder, so the app sees the server as the far end of RFCOMM.
        Thread pcEnd = new Thread(() -> {
            try {
                server.serve(new BufferedReader(new InputStreamReader(socket.getOutputStreamSink(), StandardCharsets.UTF_8)),
                        new OutputStreamWriter(socket.getInputStreamFeeder(), StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        });
        pcEnd.start();
        assertTrue(idleUntil(() -> events.pairingRequests == 1, 5000));

        manager.submitPairingPin(PcSession.PIN);
        // Also waits for the heartbeat to be scheduled, so that the Bluetooth session is fully
        // started before input is sent.
        assertTrue(idleUntil(() -> manager.state == ConnectionManager.STATE_CONNECTED && manager.btClient.heartbeatFuture != null, 5000));
        assertTrue(server.waitFor("SESSION_START", 3000));
        // A Bluetooth PC is saved under its device address and found through findDeviceByIp, with
        // 59150 as its port.
        assertEquals(59150, manager.pairingStore.findDeviceByIp("00:11:22:33:44:55").getPort());
        manager.typeText("bt");
        assertTrue(idleUntil(() -> server.pc.typed.toString().equals("bt"), 3000));
    }
}
