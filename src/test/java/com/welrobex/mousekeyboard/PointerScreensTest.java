/*
 * Drives the touchpad, scroll bar, media remote and air mouse screens with real touch, click and
 * gyroscope events, and checks what the PC server receives. Each test writes preferences, connects
 * through `PcSession`, and builds the activity. The helpers `touch` and `tap` then make
 * MotionEvents, `idle` advances the paused main looper in frame-sized steps, and `awaitPc` polls
 * the server's message list for fragments in order. Exact numbers come from the server's virtual
 * PC: cursor position, clicks, buttons held, media commands and keys. The last test checks that
 * screens without a connection send nothing at all.
 */
package com.welrobex.mousekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.welrobex.mousekeyboard.input.ScrollWheelBarView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;

import pcserver.StandInPcServer;
import testsupport.PcSession;

/** The touchpad, media remote and air mouse screens, driven through their views, against the stand-in PC. */
@RunWith(RobolectricTestRunner.class)
public class PointerScreensTest {

    /**
     * Started fresh before each test and closed after it, so message counts and the cursor start
     * clean every time.
     */
    private StandInPcServer server;

    @Before
    public void startPc() throws Exception {
        // Animation frames advance the clock only as the test idles, so a held scroll button cannot animate forever.
        ShadowChoreographer.setPaused(true);
        server = PcSession.startServer();
    }

    @After
    public void stopPc() {
        PcSession.close(server);
    }

    private static SharedPreferences prefs() {
        // Same preference file the screens read; mode 0 is the private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences("wpmc_app_preferences", 0);
    }

    /** Idles the main looper for this long, in 10 ms steps as frames would come. */
    private static void idle(long millis) {
        // Steps of 10 ms let timers and paused animation frames run in order. For example,
        // `idle(560)` makes 56 steps, so a repeat due at 350 ms fires within the step that reaches
        // it.
        for (long t = 0; t < millis; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Set on each ACTION_DOWN and reused by the rest of that gesture, so all its events share one
     * down time as real gestures do.
     */
    private long downTime;

    /** One event of a gesture with one finger (x, y) or two fingers (x, y) and (x, y2). */
    private void touch(View view, int action, float x, float y, float... y2) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        // With no `y2` there is one pointer. Each extra value adds a pointer whose x is shifted
        // 100 px per index, so two fingers at (50, 200) and (150, 200) stay apart.
        int count = y2.length + 1;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x + i * 100;
            coords[i].y = i == 0 ? y : y2[i - 1];
        }
        // Uses metaState 0, buttonState 0, x and y precision 1, deviceId 0, edgeFlags 0, source 0
        // and flags 0. The event is recycled after dispatch because it came from the pool.
        MotionEvent event = MotionEvent.obtain(downTime, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_UP, 50, 50);
    }

    /** Waits until the PC has received a message containing each fragment, in order. */
    private void awaitPc(String... fragments) throws Exception {
        boolean got = PcSession.idleUntil(() -> containsInOrder(server.messages(), fragments), 5000);
        assertTrue("PC did not get " + Arrays.toString(fragments) + " in " + server.messages(), got);
    }

    private static boolean containsInOrder(List<String> lines, String[] fragments) {
        // Greedy match: `next` only moves forward, so each line can satisfy at most one fragment.
        // For example, with fragments [A, B], lines "B" then "A" match only A, and the call
        // returns false.
        int next = 0;
        for (String line : lines) {
            if (next < fragments.length && line.contains(fragments[next])) next++;
        }
        return next == fragments.length;
    }

    private List<String> inputMessages() {
        List<String> input = new ArrayList<>();
        for (String line : server.messages()) {
            // Keeps only mouse, key, media and text messages, dropping session and other traffic,
            // so counts reflect user input alone.
            if (line.matches(".*\"type\":\"(MOUSE|KEY|MEDIA|TEXT)_.*")) input.add(line);
        }
        return input;
    }

    @Test
    public void touchpadGesturesMoveClickScrollAndDrag() throws Exception {
        // Sensitivity 2 without acceleration gives the plain 2× movement that the first stroke
        // checks.
        prefs().edit().putFloat("pointer_sensitivity", 2.0f).putBoolean("pointer_acceleration", false).commit();
        PcSession.connect(server);
        ActivityController<TouchpadActivity> controller = Robolectric.buildActivity(TouchpadActivity.class).setup();
        View pad = controller.get().touchpadView;

        // A 20 px drag (past the touch slop) at sensitivity 2 without acceleration moves 40; with acceleration
        // (read again on resume) 56.
        assertTrue(ViewConfiguration.get(pad.getContext()).getScaledTouchSlop() < 20);
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 70, 50);
        touch(pad, MotionEvent.ACTION_UP, 70, 50);
        prefs().edit().putBoolean("pointer_acceleration", true).commit();
        // Pausing and resuming makes the screen read the new acceleration setting. Without it, the
        // second stroke would still move 40.
        controller.pause().resume();
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad, MotionEvent.ACTION_MOVE, 50, 70);
        touch(pad, MotionEvent.ACTION_UP, 50, 70);
        // Each stroke is 20 px, so the accelerated one shows in the other axis. The fragments must
        // arrive in this order.
        awaitPc("\"dx\":40,\"dy\":0", "\"dx\":0,\"dy\":56");

        // Tap, then a second tap at once: click, double click. A two-finger tap right-clicks and nothing else.
        tap(pad);
        tap(pad);
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        // The pointer index is shifted into the action bits, so the event reports the second
        // finger (index 1) going down.
        touch(pad, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 50);
        touch(pad, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 50);
        touch(pad, MotionEvent.ACTION_UP, 50, 50);
        awaitPc("\"RIGHT\",\"action\":\"CLICK\"");
        // Waits 300 ms after the right click, so that any delayed single click from the taps would
        // have arrived before the list is checked.
        idle(300);
        assertEquals(Arrays.asList("LEFT CLICK", "LEFT DOUBLE_CLICK", "RIGHT CLICK"), server.pc.clicks);

        // Two fingers moving up 20 px scroll up by 120.
        touch(pad, MotionEvent.ACTION_DOWN, 50, 200);
        touch(pad, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 200, 200);
        touch(pad, MotionEvent.ACTION_MOVE, 50, 180, 180);
        touch(pad, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 180, 180);
        touch(pad, MotionEvent.ACTION_UP, 50, 180);
        awaitPc("\"type\":\"MOUSE_SCROLL\",\"amount\":120");

        // A long press holds the left button; dragging moves with it held; lifting releases it.
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        // Holds the finger past the long-press timeout with frames running, so the long press
        // fires while the finger is still down.
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        awaitPc("\"LEFT\",\"action\":\"DOWN\"");
        touch(pad, MotionEvent.ACTION_MOVE, 50, 30);
        touch(pad, MotionEvent.ACTION_UP, 50, 30);
        awaitPc("\"LEFT\",\"action\":\"DOWN\"", "\"LEFT\",\"action\":\"UP\"");
        // Dragging 20 px up with sensitivity 2 and acceleration still on gives -56, the same size
        // as the earlier accelerated stroke.
        awaitPc("\"dx\":0,\"dy\":-56");
        assertTrue(server.pc.buttonsDown.isEmpty());
        // Still 3, so the long press and drag added no click of their own.
        assertEquals(3, server.pc.clicks.size());
    }

    @Test
    public void slowStrokesMoveAndTheFingerLeftAfterAScrollMovesByItsOwnDistance() throws Exception {
        prefs().edit().putFloat("pointer_sensitivity", 1.0f).putBoolean("pointer_acceleration", false).commit();
        PcSession.connect(server);
        View pad = Robolectric.buildActivity(TouchpadActivity.class).setup().get().touchpadView;
        // The virtual PC's cursor starts at the screen centre, so positions are checked against
        // these values.
        int x0 = StandInPcServer.VirtualPc.WIDTH / 2, y0 = StandInPcServer.VirtualPc.HEIGHT / 2;

        // 60 px right in 5 px events, each under the touch slop: the cursor moves 60 and nothing is clicked.
        assertTrue(ViewConfiguration.get(pad.getContext()).getScaledTouchSlop() > 5);
        touch(pad, MotionEvent.ACTION_DOWN, 50, 50);
        for (int x = 55; x <= 110; x += 5) touch(pad, MotionEvent.ACTION_MOVE, x, 50);
        touch(pad, MotionEvent.ACTION_UP, 110, 50);
        // The 5 px steps add up to 60 at sensitivity 1. This shows that moves below the slop still
        // add up once the stroke is under way.
        assertTrue(server.pc.toString(), PcSession.idleUntil(() -> server.pc.cursorX == x0 + 60, 5000));

        // Scroll up 40 px, lift the second finger, move the first 20 px right: the cursor moves 20, 0.
        touch(pad, MotionEvent.ACTION_DOWN, 50, 200);
        touch(pad, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 200, 200);
        touch(pad, MotionEvent.ACTION_MOVE, 50, 160, 160);
        touch(pad, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 160, 160);
        touch(pad, MotionEvent.ACTION_MOVE, 70, 160);
        touch(pad, MotionEvent.ACTION_UP, 70, 160);
        // A 40 px two-finger move gives 240, twice the 120 for 20 px in the previous test.
        awaitPc("\"type\":\"MOUSE_SCROLL\",\"amount\":240");
        // The cursor moves only by the first finger's 20 px after the scroll, from x0 + 60 to x0 +
        // 80. The scroll distance adds nothing.
        assertTrue(server.pc.toString(), PcSession.idleUntil(() -> server.pc.cursorX == x0 + 80, 5000));
        assertEquals(y0, server.pc.cursorY);
        assertTrue(server.pc.clicks.isEmpty() && server.pc.buttonsDown.isEmpty());
    }

    @Test
    public void scrollWheelBarStepsRepeatsWhileHeldAndSpringsBack() throws Exception {
        PcSession.connect(server);
        TouchpadActivity screen = Robolectric.buildActivity(TouchpadActivity.class).setup().get();
        ScrollWheelBarView bar = screen.scrollWheelBar;
        // Frames only run while idling, so layout needs this wait before the bar has a height.
        idle(100);
        int height = bar.getHeight();
        // Must exceed 150 so that a press 5 px from each end and a 50 px drag from the middle all
        // land inside the bar.
        assertTrue(height > 150);

        // Holding up: one notch at once, then repeats from 350 ms every 100 ms until released.
        touch(bar, MotionEvent.ACTION_DOWN, 10, 5);
        // Holding for 560 ms gives one notch at once plus repeats at 350, 450 and 550 ms: four
        // +120 notches in all.
        idle(560);
        touch(bar, MotionEvent.ACTION_UP, 10, 5);
        // The second of idling after release checks that no repeat continues once the finger is
        // up.
        idle(1000);
        // A press on down: one notch down.
        touch(bar, MotionEvent.ACTION_DOWN, 10, height - 5);
        touch(bar, MotionEvent.ACTION_UP, 10, height - 5);
        awaitPc("\"amount\":-120");
        // Four up notches from the hold, then one down notch from the press near the bottom.
        assertEquals(Arrays.asList(120, 120, 120, 120, -120), scrollAmounts());
        assertEquals(0f, bar.thumbView.getTranslationY(), 0.01f);

        // Dragging the thumb up 50 px: two 22 px steps; it follows the finger and springs back on release.
        touch(bar, MotionEvent.ACTION_DOWN, 10, height / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, 10, height / 2f - 50);
        assertEquals(-50f, bar.thumbView.getTranslationY(), 0.01f);
        touch(bar, MotionEvent.ACTION_UP, 10, height / 2f - 50);
        // Gives the thumb time to spring back to 0 after release.
        idle(500);
        assertEquals(0f, bar.thumbView.getTranslationY(), 0.01f);
        // Its result is not asserted. The next assertion fails anyway if the two drag steps never
        // arrive.
        PcSession.idleUntil(() -> scrollAmounts().size() == 7, 3000);
        // The 50 px drag is two whole 22 px steps (44 px), each sending +120. The leftover 6 px
        // sends nothing.
        assertEquals(Arrays.asList(120, 120, 120, 120, -120, 120, 120), scrollAmounts());
    }

    private List<Integer> scrollAmounts() {
        List<Integer> amounts = new ArrayList<>();
        for (String line : server.messages()) {
            // Pulls the signed amount out of each scroll message, so -120 keeps its sign.
            if (line.contains("MOUSE_SCROLL")) amounts.add(Integer.valueOf(line.replaceAll(".*\"amount\":(-?\\d+).*", "$1")));
        }
        return amounts;
    }

    @Test
    public void touchpadButtonsDoWhatTheirListenersSay() throws Exception {
        // Left-handed mode is only stored; the touchpad's buttons keep their sides.
        prefs().edit().putBoolean("left_handed_mode", true).commit();
        PcSession.connect(server);
        TouchpadActivity screen = Robolectric.buildActivity(TouchpadActivity.class).setup().get();
        assertEquals(server.name, screen.statusTitleText.getText().toString());
        // The title shows the server's name while connected.
        assertEquals("● Connected", screen.statusText.getText().toString());

        screen.findViewById(R.id.leftClickButton).performClick();
        screen.findViewById(R.id.rightClickButton).performClick();
        screen.findViewById(R.id.actionTab).performClick();
        screen.findViewById(R.id.keyboardButton).performClick();
        // `actionTab` and `keyboardButton` send no input. Only the left and right clicks reach the
        // PC, as the count of 2 below confirms.
        awaitPc("\"LEFT\",\"action\":\"CLICK\"", "\"RIGHT\",\"action\":\"CLICK\"");

        int[] buttons = {R.id.statusButton, R.id.keyboardSwitchButton, R.id.actionEnter, R.id.actionBs,
                R.id.actionWindows, R.id.actionPrtSc, R.id.historyButton, R.id.mediaPanelButton};
        List<String> opened = new ArrayList<>();
        for (int id : buttons) {
            screen.findViewById(id).performClick();
            // Each click must start exactly one activity, or `getNextStartedActivity` returns null
            // here and the test fails.
            opened.add(shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".ConnectActivity", ".DiagnosticsActivity", ".KeyboardActivity", ".SettingsActivity",
                ".KeyboardActivity", ".NumpadActivity", ".MediaRemoteActivity", ".AirMouseActivity"), opened);
        // At least one of these buttons also finishes the touchpad screen.
        assertTrue(screen.isFinishing());
        idle(300);
        // After 300 ms there are still only the two clicks, so none of the navigation buttons sent
        // input.
        assertEquals(2, inputMessages().size());
    }

    @Test
    public void mediaRemoteSendsMediaKeysAndTouchpadAndSwitchesHint() throws Exception {
        PcSession.connect(server);
        MediaRemoteActivity screen = Robolectric.buildActivity(MediaRemoteActivity.class).setup().get();
        int[] media = {R.id.btn_browser, R.id.btn_explorer, R.id.btn_youtube, R.id.btn_office, R.id.btn_zoom, R.id.btn_spotify};
        // These six buttons send media commands. They map in order to the list asserted below,
        // from PLAY_PAUSE to PREV.
        for (int id : media) screen.findViewById(id).performClick();
        int[] keys = {R.id.btn_plex, R.id.btn_twitch, R.id.btn_netflix, R.id.btn_spotify_new, R.id.btn_youtube_new};
        // These five buttons send key presses, in order, with the codes asserted below.
        for (int id : keys) screen.findViewById(id).performClick();
        tap(screen.touchpad);
        // Waits for the last of each group and the touchpad tap before checking the full lists.
        awaitPc("\"command\":\"PLAY_PAUSE\"", "\"command\":\"PREV\"", "\"keyCode\":13", "\"LEFT\",\"action\":\"CLICK\"");
        assertEquals(Arrays.asList("PLAY_PAUSE", "VOL_UP", "VOL_DOWN", "MUTE", "NEXT", "PREV"), server.pc.media);
        assertEquals(Arrays.asList("38 PRESS", "40 PRESS", "37 PRESS", "39 PRESS", "13 PRESS"), server.pc.keys);

        int grey = screen.getColor(R.color.text_secondary);
        // Selecting the scroll hint turns it white, greys the tap hint, and swaps which button
        // panel shows. Selecting the tap hint reverses all three.
        screen.scrollHintView.performClick();
        assertEquals(Color.WHITE, screen.scrollHintView.getCurrentTextColor());
        assertEquals(grey, screen.tapHintView.getCurrentTextColor());
        assertEquals(View.GONE, screen.leftButtonPanel.getVisibility());
        assertEquals(View.VISIBLE, screen.rightButtonPanel.getVisibility());
        screen.tapHintView.performClick();
        assertEquals(Color.WHITE, screen.tapHintView.getCurrentTextColor());
        assertEquals(grey, screen.scrollHintView.getCurrentTextColor());
        assertEquals(View.VISIBLE, screen.leftButtonPanel.getVisibility());
        assertEquals(View.GONE, screen.rightButtonPanel.getVisibility());
    }

    private static void gyro(float rateY) {
        // Sends one event with only a y-axis rate to the listeners of the default gyroscope. It is
        // stamped with the current elapsed time, because the screen works from event times.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {0f, rateY, 0f}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    @Test
    public void airMouseMovesWhileTrackingRecentersAndReportsMissingGyroscope() throws Exception {
        PcSession.connect(server);
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // Registers a gyroscope so the air mouse screen finds one when it is built.
        shadowOf(sensors).addSensor(gyroscope);
        AirMouseActivity screen = Robolectric.buildActivity(AirMouseActivity.class).setup().get();

        screen.toggleButton.performClick();
        assertEquals(screen.getString(R.string.pause_air_mouse), screen.toggleButton.getText().toString());
        // A turn of 2 rad/s: smoothed to 0.7, times 45 and the default sensitivity 1.5, against the turn: -47.
        gyro(2f);
        awaitPc("\"dx\":-47,\"dy\":0");
        screen.toggleButton.performClick();
        assertEquals(screen.getString(R.string.start_air_mouse), screen.toggleButton.getText().toString());
        // Once paused, this turn must send nothing; only one MOUSE_MOVE is allowed below.
        gyro(2f);
        screen.findViewById(R.id.btn_calibrate).performClick();
        awaitPc("MOUSE_CENTER");
        assertEquals(1, server.messages().stream().filter(m -> m.contains("MOUSE_MOVE")).count());
        // Calibrating puts the PC cursor back at the horizontal centre, undoing the -47 move.
        assertEquals(StandInPcServer.VirtualPc.WIDTH / 2, server.pc.cursorX);

        shadowOf(sensors).removeSensor(gyroscope);
        // Built after the sensor is removed, so this screen starts with no gyroscope and must
        // report it and disable the toggle.
        AirMouseActivity without = Robolectric.buildActivity(AirMouseActivity.class).setup().get();
        assertEquals("Gyroscope Sensor: Missing", ((TextView) without.findViewById(R.id.txt_sensor_status)).getText().toString());
        assertEquals(without.getString(R.string.no_gyro_msg), ((TextView) without.findViewById(R.id.txt_sensor_accuracy)).getText().toString());
        assertFalse(without.toggleButton.isEnabled());
    }

    @Test
    public void notConnectedScreensSaySoAndSendNothing() throws Exception {
        // Replaces the connection manager with a new one that never connects, so every screen
        // below starts disconnected.
        PcSession.freshManager();
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        TouchpadActivity touchpad = Robolectric.buildActivity(TouchpadActivity.class).setup().get();
        assertEquals("Not Connected", touchpad.statusTitleText.getText().toString());
        assertEquals("○ Tap to Connect", touchpad.statusText.getText().toString());
        tap(touchpad.touchpadView);
        touch(touchpad.scrollWheelBar, MotionEvent.ACTION_DOWN, 10, 5);
        touch(touchpad.scrollWheelBar, MotionEvent.ACTION_UP, 10, 5);
        touchpad.findViewById(R.id.leftClickButton).performClick();

        MediaRemoteActivity media = Robolectric.buildActivity(MediaRemoteActivity.class).setup().get();
        assertEquals("Not Connected", media.deviceNameView.getText().toString());
        media.findViewById(R.id.btn_browser).performClick();
        media.findViewById(R.id.btn_plex).performClick();
        tap(media.touchpad);

        AirMouseActivity air = Robolectric.buildActivity(AirMouseActivity.class).setup().get();
        air.toggleButton.performClick();
        gyro(2f);
        air.findViewById(R.id.btn_calibrate).performClick();
        // Gives any timers, repeats or delayed clicks 500 ms to fire before checking.
        idle(500);
        // Even session messages are absent, so nothing on these screens opened a connection or
        // sent input.
        assertEquals(new ArrayList<String>(), server.messages());
    }
}
