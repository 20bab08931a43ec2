/*
 * Drives SettingsActivity, SavedDevicesActivity and DiagnosticsActivity under Robolectric by
 * clicking and key-pressing their views. Each test then checks the shown text and also what landed
 * in the wpmc_app_preferences store or in the process-wide AppCompatDelegate state. Every screen
 * goes through open(), which records its controller so the @After method can destroy it, close any
 * connection and server, and reset the night mode and app locales. Those two are held per process
 * and would otherwise leak into the next test. Tests that need a PC use PcSession to start the
 * loopback server and connect ConnectionManager before opening a screen.
 */
package com.welrobex.mousekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.hid.ConnectionManager;
import app.pairing.ClientIdentity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pcserver.StandInPcServer;
import testsupport.PcSession;

/** The settings, saved devices and diagnostics screens, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Set only by tests that need a PC; it stays null otherwise, which PcSession.close accepts.
     */
    private StandInPcServer server;
    /**
     * Every controller open() built, torn down after the test; a test that destroys one itself
     * must remove it here so it is not destroyed twice.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen the way the app starts it; it is destroyed after the test. */
    private <T extends android.app.Activity> ActivityController<T> open(Class<T> screen) {
        // setup() runs create, start, resume and makes the window visible, so views are laid out
        // and listeners attached before the test touches them.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        screens.add(controller);
        return controller;
    }

    @After
    public void restoreProcessWideSettings() {
        // Idles first so clicks, dialogs and callbacks the test posted finish before their screens
        // are destroyed.
        idle();
        for (ActivityController<?> controller : screens) {
            controller.pause().stop().destroy();
        }
        PcSession.close(server);
        // Night mode and application locales belong to the process, not to an activity; the theme
        // and language steps change them, so they are reset for every test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the name must match the store the app and PcSession use, or the
        // checks would read a different file.
        return RuntimeEnvironment.getApplication().getSharedPreferences("wpmc_app_preferences", 0);
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        // The cast assumes the newest dialog is an androidx AlertDialog; any other dialog type
        // throws ClassCastException.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(int index) {
        idle();
        // Clicks row index as a tap would, so the dialog's item listener receives index; the idles
        // around it let the dialog appear and its handler finish.
        latestDialog().getListView().performItemClick(null, index, index);
        idle();
    }

    @Test
    public void settingsControlsSaveApplyAndOpenScreens() {
        ActivityController<SettingsActivity> controller = open(SettingsActivity.class);
        SettingsActivity screen = controller.get();
        // A fresh store shows the defaults, 1.2x pointer and 1.0x scroll.
        assertEquals("1.2x", screen.pointerSensitivityText.getText().toString());
        assertEquals("1.0x", screen.scrollSensitivityText.getText().toString());

        // A D-pad step on a seek bar is a user change: shown and saved.
        screen.pointerSeekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        screen.scrollSeekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        // One D-pad step is one progress unit, 0.1x: pointer 1.2x goes to progress 8 and 1.3x,
        // scroll 1.0x goes to progress 4 and 0.9x.
        assertEquals(8, screen.pointerSeekBar.getProgress());
        assertEquals(4, screen.scrollSeekBar.getProgress());
        assertEquals("1.3x", screen.pointerSensitivityText.getText().toString());
        assertEquals("0.9x", screen.scrollSensitivityText.getText().toString());
        // The fallback 0 makes a missing key fail the check; the 0.001 tolerance absorbs float
        // rounding of 1.3.
        assertEquals(1.3f, prefs().getFloat("pointer_sensitivity", 0), 0.001f);
        assertEquals(0.9f, prefs().getFloat("scroll_sensitivity", 0), 0.001f);

        // Each switch starts on its default (haptics on, left-handed off, auto-reconnect on), so
        // one click flips each one.
        screen.hapticSwitch.performClick();
        screen.leftHandedSwitch.performClick();
        screen.autoReconnectSwitch.performClick();
        assertFalse(prefs().getBoolean("haptic_feedback", true));
        // Turning haptics off hides the intensity row.
        assertEquals(View.GONE, screen.hapticIntensityLayout.getVisibility());
        assertTrue(prefs().getBoolean("left_handed_mode", false));
        assertFalse(prefs().getBoolean("auto_reconnect", true));

        // The intensity buttons still save while their row is hidden: low is stored as 1 and high
        // as 3.
        screen.hapticLowButton.performClick();
        assertEquals(1, prefs().getInt("haptic_intensity", 0));
        screen.hapticHighButton.performClick();
        assertEquals(3, prefs().getInt("haptic_intensity", 0));

        screen.themeRow.performClick();
        // Item 2 of the theme chooser is stored as theme_mode 2 and applied as MODE_NIGHT_YES.
        pick(2);
        assertEquals(2, prefs().getInt("theme_mode", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Fetched again after the mode change so the checks read whichever activity the controller
        // now holds.
        screen = controller.get();
        assertEquals("Dark Mode", screen.themeModeText.getText().toString());

        screen.languageRow.performClick();
        // Item 2 of the language chooser stores "fr" and sets it as the application locale list.
        pick(2);
        assertEquals("fr", prefs().getString("app_language", ""));
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        screen = controller.get();
        assertEquals("Français (French)", screen.languageText.getText().toString());

        screen.findViewById(R.id.resetButton).performClick();
        // Reset asks first; only the positive button applies it.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1.2f, prefs().getFloat("pointer_sensitivity", 0), 0.001f);
        assertEquals(1.0f, prefs().getFloat("scroll_sensitivity", 0), 0.001f);
        // Each fallback is the opposite of the expected value, so these checks prove the defaults
        // were written back, not just that keys were removed.
        assertTrue(prefs().getBoolean("haptic_feedback", false));
        assertFalse(prefs().getBoolean("left_handed_mode", true));
        assertTrue(prefs().getBoolean("auto_reconnect", false));
        assertEquals(0, prefs().getInt("theme_mode", -1));
        // Reset also puts the night mode back to follow-system for the whole process.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertEquals("1.2x", screen.pointerSensitivityText.getText().toString());
        assertTrue(screen.hapticSwitch.isChecked());
        assertEquals("System Default", screen.themeModeText.getText().toString());

        screen.findViewById(R.id.restorePurchaseRow).performClick();
        // Robolectric records the started intent instead of launching, so the target class is read
        // from it.
        assertEquals(AboutActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void seekBarsSaveOnlyUserChangesClampedToTheirCaps() {
        // Seeded below the default and committed synchronously so the screen reads it on create.
        prefs().edit().putFloat("pointer_sensitivity", 0.3f).commit();
        SettingsActivity screen = open(SettingsActivity.class).get();
        assertEquals("0.3x", screen.pointerSensitivityText.getText().toString());
        // Opening the screen leaves the stored 0.3 as it was: setting the bar from storage is not
        // treated as a user change.
        assertEquals(0.3f, prefs().getFloat("pointer_sensitivity", 0), 0.001f);

        // Thirty steps: scroll from 1.0x would reach 4.0x unclamped, so both bars end on their
        // top, 3.5x.
        for (int i = 0; i < 30; i++) {
            screen.pointerSeekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            screen.scrollSeekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertEquals("3.5x", screen.pointerSensitivityText.getText().toString());
        assertEquals(3.5f, prefs().getFloat("pointer_sensitivity", 0), 0.001f);
        assertEquals("3.5x", screen.scrollSensitivityText.getText().toString());
        // The scroll bar shows up to 3.5x, but the value it saves is capped at 3.0.
        assertEquals(3.0f, prefs().getFloat("scroll_sensitivity", 0), 0.001f);
    }

    private static String text(View parent, int id) {
        // The cast assumes the id names a TextView or subclass.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View firstRow(SavedDevicesActivity screen) {
        // Idles so the adapter's data and the RecyclerView layout pass land; getChildAt(0) is null
        // if no row was laid out.
        idle();
        RecyclerView list = screen.findViewById(R.id.devicesRecyclerView);
        return list.getChildAt(0);
    }

    @Test
    public void savedDevicesListConnectAndForgetPcsSavedByPairing() throws Exception {
        server = PcSession.startServer();
        // Pairing once and disconnecting leaves the server saved as a device, which the list then
        // shows.
        PcSession.connect(server).disconnect();
        SavedDevicesActivity screen = open(SavedDevicesActivity.class).get();
        View row = firstRow(screen);
        assertEquals(1, screen.devicesAdapter.getItemCount());
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        assertEquals(server.name, text(row, R.id.device_name));
        assertEquals("127.0.0.1:59150", text(row, R.id.device_address));
        // Only the shape is checked because the time comes from the clock: any text, a space, then
        // HH:mm.
        assertTrue(text(row, R.id.last_connected).matches("Last connected: .+ \\d{2}:\\d{2}"));

        row.findViewById(R.id.btn_forget).performClick();
        // Cancelling the forget dialog keeps the device.
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, screen.devicesAdapter.getItemCount());

        // Counted beforehand so the wait below needs a new SESSION_START, not the one from
        // pairing.
        int sessions = PcSession.count(server, "SESSION_START");
        row.findViewById(R.id.btn_connect).performClick();
        // Connect closes the list at once while the connection proceeds; idleUntil then polls for
        // up to 5 s.
        assertTrue(screen.isFinishing());
        assertTrue(PcSession.idleUntil(() -> ConnectionManager.instance.isConnected()
                && PcSession.count(server, "SESSION_START") > sessions, 5000));

        // A new list screen, because the first one has finished.
        screen = open(SavedDevicesActivity.class).get();
        firstRow(screen).findViewById(R.id.btn_forget).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, screen.devicesAdapter.getItemCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        // Checks the saved store itself through ClientIdentity, not only the adapter.
        assertTrue(new ClientIdentity(screen).getSavedDevices().isEmpty());
    }

    @Test
    public void diagnosticsShowLiveStatsWhenConnectedAndSayWhenNot() throws Exception {
        // Creates the ConnectionManager for this application, unconnected, before the screen reads
        // it.
        PcSession.manager();
        ActivityController<DiagnosticsActivity> idleScreen = open(DiagnosticsActivity.class);
        DiagnosticsActivity screen = idleScreen.get();
        assertEquals("-- ms", screen.latencyText.getText().toString());
        assertEquals("Not connected to a PC receiver.", screen.latencyHint.getText().toString());
        assertEquals("PC Endpoint: Not Connected", screen.endpointText.getText().toString());
        assertEquals("00:00:00", screen.uptimeText.getText().toString());
        // Without a connection the button only shows a toast.
        screen.findViewById(R.id.btn_stop_service).performClick();
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());
        // Destroyed now and taken off the list so the teardown does not destroy it a second time.
        idleScreen.pause().stop().destroy();
        screens.remove(idleScreen);

        server = PcSession.startServer();
        ConnectionManager manager = PcSession.connect(server);
        screen = open(DiagnosticsActivity.class).get();
        // Only the form is checked since the measured ping varies.
        assertTrue(screen.latencyText.getText().toString().matches("\\d+ ms"));
        assertEquals("PC Endpoint: " + server.name + " (127.0.0.1:59150)", screen.endpointText.getText().toString());
        // Read after the screen opened, so the shown count should equal it.
        long packets = manager.packetCount;
        assertEquals(String.valueOf(packets), screen.packetCountText.getText().toString());

        manager.sendScroll(120);
        // The real sleep lets the socket threads send and a second of uptime pass; idleFor then
        // moves the fake looper clock one second so the screen's periodic refresh runs.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one more packet: the refresh picked up the scroll.
        assertEquals(String.valueOf(packets + 1), screen.packetCountText.getText().toString());
        assertNotEquals("00:00:00", screen.uptimeText.getText().toString());
        assertTrue(PcSession.count(server, "MOUSE_SCROLL") > 0);

        screen.findViewById(R.id.btn_stop_service).performClick();
        // Connected, the same button starts a ping measurement instead.
        assertEquals("Measuring live ping…", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
