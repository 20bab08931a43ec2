/*
 * Checks the main screen against a live PC server: the status card before and after connecting,
 * where each tile leads, start-up auto-reconnect driven by the `auto_reconnect` preference, and
 * the text dialog fed by typing or by speech. Each test writes preferences first and launches
 * through `StartApp`, because the screen reads them as it starts. Tests that need a PC start
 * `server` through `PcSession`, and `stopServer` closes it after every test. The `opened` helper
 * turns a click into the short name of the started screen, so one assertion covers each tile.
 */
package com.welrobex.mousekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;

import app.hid.ConnectionManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import pcserver.StandInPcServer;
import testsupport.PcSession;

/** The main screen, auto-reconnect, and the text/voice dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Left null by tests that never start a server; `PcSession.close` is still called on it after
     * every test.
     */
    private StandInPcServer server;

    @Before
    public void notFirstLaunch() {
        // Runs before every test so each launch starts with the first-launch flag already false.
        // `commit` rather than `apply` makes the write finish before the app reads it.
        prefs().edit().putBoolean("first_launch", false).commit();
    }

    @After
    public void stopServer() {
        PcSession.close(server);
    }

    private static SharedPreferences prefs() {
        // Must name the same preference file the app reads, or the flags written here have no
        // effect. Mode 0 is the private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("wpmc_app_preferences", 0);
    }

    private static MainActivity startApp() {
        // The cast fails if the screen that `StartApp.next` returns after the launch is not a
        // `MainActivity`.
        return (MainActivity) StartApp.next(StartApp.launch());
    }

    /**
     * `getNextStartedActivity` consumes the intent. Each call therefore sees only the screen its
     * own click started, and it throws if the click started nothing.
     */
    private static String opened(MainActivity main, int viewId) {
        main.findViewById(viewId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // A `target_tab` extra is appended after a space. For example, a Wi-Fi entry reads
        // ".ConnectActivity wifi", while a plain start reads ".ConnectActivity".
        return intent.getComponent().getShortClassName() + (intent.hasExtra("target_tab") ? " " + intent.getStringExtra("target_tab") : "");
    }

    @Test
    public void statusCardTilesLatencyAndDisconnect() throws Exception {
        // Sets up the connection manager before the launch, so the screen first shows the
        // disconnected state.
        PcSession.manager();
        MainActivity main = startApp();
        assertEquals("Not connected", main.statusHeadline.getText().toString());
        assertEquals("Connect", main.actionLabel.getText().toString());
        assertEquals(".ConnectActivity", opened(main, R.id.status_card));

        // Paired by index with `screens`: clicking `views[i]` must open `screens[i]`. Both arrays
        // hold 16 entries, and they must stay the same length.
        int[] views = {R.id.btn_checkin, R.id.action_touchpad, R.id.action_media_remote, R.id.action_keyboard,
                R.id.action_settings, R.id.action_help, R.id.action_advanced_touchpad, R.id.action_spotify,
                R.id.action_power_point, R.id.action_spellbook, R.id.action_truth_or_dare, R.id.btn_touchpad,
                R.id.btn_keyboard, R.id.btn_drawer_settings, R.id.btn_media_remote, R.id.action_wordcraft};
        String[] screens = {".ConnectActivity wifi", ".ConnectActivity bluetooth", ".ConnectActivity", ".TouchpadActivity",
                ".KeyboardActivity", ".NumpadActivity", ".MediaRemoteActivity", ".AirMouseActivity",
                ".PresentationActivity", ".ClipboardActivity", ".SavedDevicesActivity", ".SettingsActivity",
                ".SettingsActivity", ".HelpActivity", ".DiagnosticsActivity", ".ConnectActivity"};
        View more = main.findViewById(R.id.collapse_section);
        // Expands the collapsible section first, because some of the tiles below sit inside it.
        main.findViewById(R.id.btn_collapse_toggle).performClick();
        assertEquals(View.VISIBLE, more.getVisibility());
        for (int i = 0; i < views.length; i++) {
            assertEquals(screens[i], opened(main, views[i]));
        }
        // Remotes open while disconnected, with a hint to connect first.
        assertTrue(ShadowToast.showedToast("Connect to a PC first"));
        main.findViewById(R.id.btn_collapse_toggle).performClick();
        assertEquals(View.GONE, more.getVisibility());

        server = PcSession.startServer();
        PcSession.connect(server);
        // Waits for the latency hint to show a number of milliseconds, such as "12 ms". That
        // proves the connection is up and a round trip was measured.
        assertTrue(PcSession.idleUntil(() -> main.connectedHint.getText().toString().matches("\\d+ ms"), 5000));
        assertEquals("Connected", main.statusHeadline.getText().toString());
        assertEquals(server.name, main.statusDetail.getText().toString());
        assertEquals("Disconnect", main.actionLabel.getText().toString());
        // While connected, the action area opens diagnostics instead of the connect screen.
        assertEquals(".DiagnosticsActivity", opened(main, R.id.status_actions));

        // While connected, the same card that opened the connect screen now disconnects. The hint
        // hides once the headline returns to "Not connected".
        main.findViewById(R.id.status_card).performClick();
        assertTrue(PcSession.idleUntil(() -> "Not connected".equals(main.statusHeadline.getText().toString()), 5000));
        assertEquals(View.GONE, main.connectedHint.getVisibility());
    }

    @Test
    public void autoReconnectAtStartFollowsTheSetting() throws Exception {
        server = PcSession.startServer();
        // Connects once and disconnects, leaving a known earlier PC. The `SESSION_START` count
        // after this is the baseline for both launches.
        PcSession.connect(server).disconnect();
        int sessions = PcSession.count(server, "SESSION_START");

        prefs().edit().putBoolean("auto_reconnect", false).commit();
        MainActivity main = startApp();
        // With the setting off, nothing may connect within 500 ms, and the server must see no new
        // session.
        assertFalse(PcSession.idleUntil(main.connectionManager::isConnected, 500));
        assertEquals(sessions, PcSession.count(server, "SESSION_START"));

        prefs().edit().putBoolean("auto_reconnect", true).commit();
        MainActivity main2 = startApp();
        assertTrue(PcSession.idleUntil(() -> main2.connectionManager.state == ConnectionManager.STATE_CONNECTED, 5000));
        // With the setting on, exactly one new session is expected, not a retry per launch.
        assertEquals(sessions + 1, PcSession.count(server, "SESSION_START"));
    }

    @Test
    public void textDialogSendsTrimmedTextAndVoiceFillsTheField() throws Exception {
        server = PcSession.startServer();
        PcSession.connect(server);
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "recognizer";
        recognizer.serviceInfo.name = "recognizer.Service";
        // Registers a fake speech recognition service, so that speech recognition counts as
        // available on this device.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);

        MainActivity main = startApp();
        // Without the microphone permission the tile asks for it; the grant opens the dialog.
        main.findViewById(R.id.action_wordcraft).performClick();
        assertEquals(201, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(main.pairingDialog);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.onRequestPermissionsResult(201, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(main.pairingDialog.isShowing());
        int sent = PcSession.count(server, "TEXT_INSERT");
        // Text that is only whitespace is not sent, and the dialog stays open.
        main.ipAddressInput.setText("   ");
        main.pairingDialog.findViewById(R.id.btn_connect).performClick();
        assertTrue(main.pairingDialog.isShowing());

        main.pairingDialog.findViewById(R.id.btn_voice_input).performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("  hello from the phone ")));
        // The recognizer's first result is put into the field unchanged, spaces included. Trimming
        // only happens when the text is sent.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("  hello from the phone ", main.ipAddressInput.getText().toString());

        main.pairingDialog.findViewById(R.id.btn_connect).performClick();
        assertFalse(main.pairingDialog.isShowing());
        assertTrue(server.waitFor("TEXT_INSERT", 5000));
        assertEquals(sent + 1, PcSession.count(server, "TEXT_INSERT"));
        // The PC receives the trimmed text, "hello from the phone" without its outer spaces.
        assertTrue(server.pc.typed.toString().endsWith("hello from the phone"));
    }
}
