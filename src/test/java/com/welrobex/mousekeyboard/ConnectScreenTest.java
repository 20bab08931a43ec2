/*
 * Drives the connect screen, its PIN dialog, the QR scanner screen and the Bluetooth and Smart TV
 * modes by clicking their views, and checks both the screens and the shared ConnectionManager.
 * Each test starts a StandInPcServer and a fresh manager in setUp, and closes the server in
 * tearDown. Most steps begin a connection that finishes on other threads, so the tests poll with
 * idleUntil, which returns false on timeout and fails the surrounding assertTrue. Bluetooth tests
 * join the app's shadow RFCOMM socket to the server's serve loop on a thread of their own. The
 * Smart TV test swaps in RecordingHidDevice to capture the HID callback and keyboard reports.
 */
package com.welrobex.mousekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.PcSession.count;
import static testsupport.PcSession.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHidDevice;
import android.bluetooth.BluetoothHidDeviceAppQosSettings;
import android.bluetooth.BluetoothHidDeviceAppSdpSettings;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.hid.ConnectionManager;

import com.google.zxing.client.android.Intents;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import pcserver.StandInPcServer;
import testsupport.PcSession;

/** The connect screen, its PIN dialog and the QR scanner, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class ConnectScreenTest {
    /**
     * Replaced for each test; tearDown closes it, so no listener outlives a test.
     */
    private StandInPcServer server;
    /**
     * The manager the screens reach; tests read its state, address, port, transport and clients
     * directly.
     */
    private ConnectionManager manager;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = PcSession.startServer();
        manager = PcSession.freshManager();
    }

    @After
    public void tearDown() {
        PcSession.close(server);
    }

    /** Opens the screen the way the main screen's tiles do. */
    private ConnectActivity open(String tab) {
        // The target_tab extra picks which tab the screen shows first; setup() runs the lifecycle
        // up to resumed.
        return Robolectric.buildActivity(ConnectActivity.class, new Intent(app, ConnectActivity.class).putExtra("target_tab", tab))
                .setup().get();
    }

    /**
     * Measures and lays out the list at a fixed 1080x1920 so the RecyclerView binds its rows as
     * child views; before a layout pass getChildAt can return null.
     */
    private static View row(ConnectActivity screen, int listId, int index) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(index);
    }

    /**
     * Reads a TextView's text as a plain String, so it can be compared with assertEquals.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A null field means no PIN dialog was built, which counts as not shown.
     */
    private static boolean pinDialogShown(ConnectActivity screen) {
        return screen.pinDialog != null && screen.pinDialog.isShowing();
    }

    /**
     * The screen checks the PIN format itself, so malformed PINs can be passed here to test that
     * check.
     */
    private static void submitPin(ConnectActivity screen, String pin) {
        ((TextView) screen.pinDialog.findViewById(R.id.edit_pin_input)).setText(pin);
        screen.pinDialog.findViewById(R.id.btn_send_handshake).performClick();
    }

    /**
     * Clicking btn_refresh_wifi starts a connect to whatever the two inputs hold, so the screen's
     * own trimming and port fallback apply.
     */
    private void manualConnect(ConnectActivity screen, String ip, String port) {
        screen.ipInput.setText(ip);
        screen.portInput.setText(port);
        screen.findViewById(R.id.btn_refresh_wifi).performClick();
    }

    @Test
    public void wifiScanListsTheServerAndTappingItPairsAndClosesTheScreen() throws Exception {
        ConnectActivity screen = open("wifi");
        // The Wi-Fi tab starts scanning as soon as it opens; the test waits for the single server
        // to show up as one row.
        assertTrue(idleUntil(() -> screen.wifiDeviceAdapter.getItemCount() == 1, 5000));
        View found = row(screen, R.id.list_wifi_devices, 0);
        assertEquals("Stand-in PC", text(found, R.id.deviceTitle));
        // The detail line shows the address and port joined by a colon.
        assertEquals("127.0.0.1:59150", text(found, R.id.deviceDetail));

        // Tapping the row's button connects without a PIN, so the server's demand for pairing
        // brings up the dialog.
        found.findViewById(R.id.connectServerBtn).performClick();
        assertTrue(idleUntil(() -> pinDialogShown(screen), 5000));
        submitPin(screen, PcSession.PIN);
        // A confirmed session finishes the connect screen, so isFinishing is the signal that
        // pairing succeeded.
        assertTrue(idleUntil(screen::isFinishing, 5000));
        assertEquals(ConnectionManager.STATE_CONNECTED, manager.state);
        assertEquals("127.0.0.1", manager.address);
    }

    @Test
    public void manualConnectNeedsAnAddressAndFallsBackToTheDefaultPort() throws Exception {
        ConnectActivity screen = open("wifi");
        // Two spaces count as no address: the input shows an error and no TCP client is created.
        manualConnect(screen, "  ", "59150");
        assertEquals("Please enter the PC IP address", screen.ipInput.getError().toString());
        assertNull(manager.tcpClient);

        // An empty port and a non-numeric port both fall back to 59150. The second connect is the
        // one the PIN dialog belongs to.
        manualConnect(screen, "127.0.0.1", "");
        assertEquals(59150, manager.port);
        manualConnect(screen, "127.0.0.1", "port");
        assertEquals(59150, manager.port);
        assertTrue(idleUntil(() -> pinDialogShown(screen), 5000));
    }

    @Test
    public void pinDialogRefusesShortPinsShowsTheRejectionAndPairsWithTheRightPin() throws Exception {
        ConnectActivity screen = open("wifi");
        manualConnect(screen, "127.0.0.1", "59150");
        assertTrue(idleUntil(() -> pinDialogShown(screen), 5000));
        TextView pinInput = screen.pinDialog.findViewById(R.id.edit_pin_input);
        Button submit = screen.pinDialog.findViewById(R.id.btn_send_handshake);
        TextView status = screen.pinDialog.findViewById(R.id.txt_handshake_status);

        // "123 45" has five digits, so the format check rejects it before anything is sent and the
        // button stays enabled.
        submitPin(screen, "123 45");
        assertEquals("Enter 6-digit PIN (e.g. 123 456)", pinInput.getError().toString());
        assertTrue(submit.isEnabled());

        // "999 999" has six digits, so it passes the format check. The button is disabled while
        // the request is in flight and comes back once the server rejects it.
        submitPin(screen, "999 999");
        assertFalse(submit.isEnabled());
        assertTrue(idleUntil(() -> submit.isEnabled(), 5000));
        assertEquals("❌ Wrong PIN. Check the PIN shown on the PC.", status.getText().toString());
        assertEquals("Pair & Connect", submit.getText().toString());
        assertTrue(pinDialogShown(screen));
        // Only the well-formed wrong PIN reached the server; the five-digit one never left the
        // phone.
        assertEquals(1, count(server, "PAIR_REQUEST"));

        // The dialog stays open after a rejection, so the right PIN can be submitted in it with no
        // new connect.
        submitPin(screen, PcSession.PIN);
        assertTrue(idleUntil(screen::isFinishing, 5000));
        assertTrue(server.waitFor("SESSION_START", 3000));
    }

    @Test
    public void qrResultsConnectInEachFormatAndTheScannerScreenTogglesItsTorch() throws Exception {
        // Camera permission is granted first so that the QR button starts the scanner rather than
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ConnectActivity unpaired = open("wifi");
        // Text that matches no known payload format only shows a toast; no client is created.
        scan(unpaired, "not a pc");
        assertEquals("Unrecognized QR code format. Please scan from Windows Receiver.", ShadowToast.getTextOfLatestToast());
        assertNull(manager.tcpClient);
        // A bare address holds no PIN, so the PIN dialog asks for one.
        Intent scannerIntent = scan(unpaired, "127.0.0.1");
        assertTrue(idleUntil(() -> pinDialogShown(unpaired), 5000));
        // Cancelling closes the dialog, so the next connects begin from a screen with no PIN
        // dialog.
        unpaired.pinDialog.findViewById(R.id.btn_cancel_pairing).performClick();
        assertFalse(pinDialogShown(unpaired));

        String pin = PcSession.PIN;
        // The same address, port and PIN in four forms: a query string, a custom-scheme URI, free
        // text followed by a JSON object, and address, port and PIN joined by colons.
        String[] withPin = {
            "ip=127.0.0.1&port=59150&pin=" + pin + "&name=Office+PC",
            "wpmc://connect?ip=127.0.0.1&port=59150&pin=" + pin,
            "PC receiver {\"ip\":\"127.0.0.1\",\"port\":59150,\"pin\":\"" + pin + "\"}",
            "127.0.0.1:59150:" + pin,
        };
        for (String payload : withPin) {
            // Each payload gets a fresh manager, so the saved pairing from the previous round
            // cannot make the next round skip PAIR_REQUEST.
            PcSession.freshManager();
            // The server counts across rounds, so each round checks the growth from this baseline
            // rather than an absolute number.
            int pairs = count(server, "PAIR_REQUEST");
            ConnectActivity screen = open("wifi");
            scan(screen, payload);
            // The payload string doubles as the failure message, so a failing round names its
            // format.
            assertEquals(payload, "127.0.0.1", screen.ipInput.getText().toString());
            assertEquals(payload, "59150", screen.portInput.getText().toString());
            // The connecting dialog stays up until the session's result closes it.
            assertTrue(payload, screen.connectingDialog != null && screen.connectingDialog.isShowing());
            assertTrue(payload, idleUntil(screen::isFinishing, 5000));
            // Once the session's result arrives, the connecting dialog is dismissed and its field
            // reset to null.
            assertNull(payload, screen.connectingDialog);
            // Exactly one more PAIR_REQUEST shows the PIN from the payload was sent once, with no
            // prompt.
            assertEquals(payload, pairs + 1, count(server, "PAIR_REQUEST"));
        }

        // The scanner screen itself, as the scan launched it.
        assertEquals(QrScannerActivity.class.getName(), scannerIntent.getComponent().getClassName());
        // The scanner screen offers its torch only when the device reports a flash, so that
        // feature is set before building it from the intent the scan launched.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class, scannerIntent).setup().get();
        // Each click flips torchOn and swaps the button's drawable, which is checked through the
        // resource it was created from.
        scanner.flashButton.performClick();
        assertTrue(scanner.torchOn);
        assertEquals(R.drawable.ic_flash_on, shadowOf(scanner.flashButton.getDrawable()).getCreatedFromResId());
        scanner.flashButton.performClick();
        assertFalse(scanner.torchOn);
        assertEquals(R.drawable.ic_flash_off, shadowOf(scanner.flashButton.getDrawable()).getCreatedFromResId());
        scanner.findViewById(R.id.btnBack).performClick();
        assertTrue(scanner.isFinishing());
    }

    /** Taps the QR button and returns the payload the way the scanner screen returns it. */
    private static Intent scan(ConnectActivity screen, String payload) {
        // The click starts the scanner for a result; the shadow records that launch instead of
        // running it.
        screen.findViewById(R.id.btn_qr_scan).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent launched = shadow.getNextStartedActivityForResult().intent;
        // Sends the payload back under the ZXing result key with RESULT_OK, as a finished scan
        // would.
        shadow.receiveResult(launched, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, payload));
        return launched;
    }

    @Test
    public void bluetoothTabShowsItsStatesListsBondedPcsAndConnectsOverRfcomm() throws Exception {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // The adapter is turned on first so that only the missing permissions decide what the tab
        // shows.
        shadowOf(adapter).setEnabled(true);
        // Without the permissions the tab asks once; resuming after the denied prompt does not ask again.
        ActivityController<ConnectActivity> denied = Robolectric.buildActivity(ConnectActivity.class,
                new Intent(app, ConnectActivity.class).putExtra("target_tab", "bluetooth")).setup();
        // setup() already asked for the Bluetooth permissions; this captures that request.
        ShadowActivity.PermissionsRequest asked = shadowOf(denied.get()).getLastRequestedPermission();
        // Answers the request, denied, using the request code 201.
        denied.get().onRequestPermissionsResult(201, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        denied.pause().resume();
        // The last request is still the same object after pause and resume, so the denial stopped
        // the tab from asking again.
        assertSame(asked, shadowOf(denied.get()).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf(adapter).setEnabled(false);
        // A new screen is opened for each adapter state because the status text is chosen when the
        // tab opens.
        assertEquals(app.getString(R.string.enable_bluetooth), open("bluetooth").bluetoothStatus.getText().toString());
        shadowOf(adapter).setEnabled(true);
        assertEquals(app.getString(R.string.no_paired_devices), open("bluetooth").bluetoothStatus.getText().toString());

        BluetoothDevice pc = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(pc).setName("Office PC");
        // One bonded device; the set is copied into a mutable HashSet before it is handed to the
        // shadow.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(pc)));
        ConnectActivity screen = open("bluetooth");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_bluetooth_panel).getVisibility());
        // With a bonded PC listed, the panel shows and the status text is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_bluetooth_status).getVisibility());
        View bonded = row(screen, R.id.list_bluetooth_devices, 0);
        assertEquals("Office PC", text(bonded, R.id.deviceName));
        assertEquals("00:11:22:33:44:55", text(bonded, R.id.deviceAddress));

        bonded.findViewById(R.id.connectBtn).performClick();
        // The connect runs in the background; the test waits until the Bluetooth client exists and
        // is running before touching its socket.
        assertTrue(idleUntil(() -> manager.btClient != null && manager.btClient.running, 5000));
        // The shadow socket gives the test the far ends of its streams: what the app writes can be
        // read from the output sink, and what the app reads is written to the input feeder.
        ShadowBluetoothSocket socket = shadowOf(manager.btClient.socket);
        // serve blocks for the whole exchange, so it runs on its own thread; the exception is
        // ignored because the link ends when the test does.
        new Thread(() -> {
            try {
                server.serve(new BufferedReader(new InputStreamReader(socket.getOutputStreamSink(), StandardCharsets.UTF_8)),
                        new OutputStreamWriter(socket.getInputStreamFeeder(), StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }).start();
        assertTrue(idleUntil(() -> pinDialogShown(screen), 5000));
        submitPin(screen, PcSession.PIN);
        assertTrue(idleUntil(screen::isFinishing, 5000));
        // Pairing over RFCOMM uses the same PIN dialog, and a confirmed session finishes the
        // screen with Bluetooth as the transport.
        assertEquals("Bluetooth", manager.transport);
    }

    @Test
    public void bluetoothScanAddsFoundDevicesUntilDiscoveryFinishes() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ConnectActivity screen = open("bluetooth");
        // Scanning starts discovery on the adapter, shows the progress bar and disables the button
        // until discovery ends.
        screen.scanButton.performClick();
        assertTrue(adapter.isDiscovering());
        assertEquals(View.VISIBLE, screen.bluetoothProgress.getVisibility());
        assertFalse(screen.scanButton.isEnabled());

        BluetoothDevice pc = adapter.getRemoteDevice("00:11:22:33:44:66");
        // The same device is found twice; the list still ends with one row, so repeats are
        // dropped.
        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, pc));
        }
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Broadcasts reach the screen's receivers through the main looper, so it is idled before
        // the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, screen.bluetoothDeviceAdapter.getItemCount());
        assertEquals(View.GONE, screen.bluetoothStatus.getVisibility());
        assertEquals(View.GONE, screen.bluetoothProgress.getVisibility());
        // The finished broadcast hides the progress bar and enables the button again.
        assertTrue(screen.scanButton.isEnabled());
    }

    /** The system's HID device service as the app reaches it: keeps the registered callback and the keyboard reports sent. */
    @Implements(BluetoothHidDevice.class)
    public static class RecordingHidDevice {
        /**
         * Static so the test can call back into the app after the shadow has captured the callback
         * it registered.
         */
        static BluetoothHidDevice.Callback callback;
        /**
         * Never cleared, so the check in the Smart TV test includes every key report sent since
         * the class was loaded.
         */
        static final List<String> keyReports = new ArrayList<>();

        @Implementation
        protected boolean registerApp(BluetoothHidDeviceAppSdpSettings sdp, BluetoothHidDeviceAppQosSettings inQos,
                BluetoothHidDeviceAppQosSettings outQos, Executor executor, BluetoothHidDevice.Callback callback) {
            // Returning true reports success; the executor is ignored, so the test itself calls
            // the callback on its own thread.
            RecordingHidDevice.callback = callback;
            return true;
        }

        /** Report id 2 as "modifiers:key". */
        @Implementation
        protected boolean sendReport(BluetoothDevice device, int id, byte[] data) {
            // Records byte 0 and byte 2 of the report and skips byte 1; for example, data {2, 0,
            // 11, ...} is stored as "2:11". Reports with other ids are accepted but not recorded.
            if (id == 2) keyReports.add(data[0] + ":" + data[2]);
            return true;
        }
    }

    @Test
    @Config(shadows = RecordingHidDevice.class)
    public void smartTvModeRegistersTheHidDeviceAndShowsItsStatus() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        // The constructor is not public, so it is called by reflection with the application
        // context and the adapter.
        BluetoothHidDevice hid = ReflectionHelpers.callConstructor(BluetoothHidDevice.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(BluetoothAdapter.class, adapter));
        // Lets the adapter hand this instance to the app when it asks for the HID device profile
        // proxy.
        shadowOf(adapter).setProfileProxy(BluetoothHidDevice.HID_DEVICE, hid);
        ConnectActivity screen = open("bluetooth");

        // On the Bluetooth tab, btn_manual_connect switches to Smart TV mode: it registers the HID
        // app, enters pairing and asks the system to make the phone discoverable.
        screen.findViewById(R.id.btn_manual_connect).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("SmartTV_HID", manager.transport);
        assertEquals(hid, manager.hidController.hidDevice);
        assertEquals(ConnectionManager.STATE_PAIRING, manager.state);
        assertEquals(View.VISIBLE, screen.manualStatus.getVisibility());
        assertTrue(screen.manualStatus.getText().toString().startsWith("Pairing Mode Active"));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(screen).getNextStartedActivity().getAction());

        // The TV connects as host; "Hello" from the keyboard screen is released after each letter, so both l's arrive.
        RecordingHidDevice.callback.onConnectionStateChanged(adapter.getRemoteDevice("00:11:22:33:44:77"), BluetoothProfile.STATE_CONNECTED);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ConnectionManager.STATE_CONNECTED, manager.state);
        // The keyboard screen uses the same manager, so its send goes out as HID reports once the
        // state is connected.
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class).setup().get();
        ((TextView) keyboard.findViewById(R.id.input_field)).setText("Hello");
        keyboard.findViewById(R.id.btn_send).performClick();
        // Ten reports for five letters: each letter is followed by a "0:0" release, which lets the
        // second l register as a new press. Only the first, capital H, carries a nonzero first
        // byte.
        assertEquals(Arrays.asList("2:11", "0:0", "0:8", "0:0", "0:15", "0:0", "0:15", "0:0", "0:18", "0:0"), RecordingHidDevice.keyReports);
    }
}
