/*
 * Drives the keyboard, numpad, presentation and clipboard screens by clicking their views, and
 * checks what StandInPcServer received: raw message lines counted by type, plus the keys, typed
 * text, presentation commands and cursor the server records. Each test starts a server and most
 * connect first through PcSession, so the screens find a live ConnectionManager when they open.
 * Messages arrive on the server's thread, so the helpers poll until enough have arrived and copy
 * lists under the server's lock before comparing. The numpad and clipboard tests begin
 * disconnected and use pause and resume to make the screens show the new connection.
 */
package com.welrobex.mousekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import pcserver.StandInPcServer;
import testsupport.PcSession;

/** The keyboard, numpad, presentation and clipboard screens, driven through their views, against the stand-in PC. */
@RunWith(RobolectricTestRunner.class)
public class KeyScreensTest {

    private StandInPcServer server;

    @Before
    public void startPc() throws Exception {
        server = PcSession.startServer();
    }

    @After
    public void stopPc() {
        PcSession.close(server);
    }

    /** The lines of this type the PC received, in order. */
    private List<String> received(String type) {
        // Matches the serialized type field as a substring, so the whole line, not a parsed
        // object, is kept.
        List<String> lines = new ArrayList<>();
        for (String line : server.messages()) {
            if (line.contains("\"type\":\"" + type + "\"")) lines.add(line);
        }
        return lines;
    }

    /** Waits until the PC has received n lines of this type, then returns them. */
    private List<String> await(String type, int n) throws Exception {
        // The poll result is ignored; the assertEquals that follows fails with the full message
        // log if the count is short, and also if more than n arrived.
        PcSession.idleUntil(() -> received(type).size() >= n, 5000);
        assertEquals(server.messages().toString(), n, received(type).size());
        return received(type);
    }

    private List<String> keys(int n) throws Exception {
        PcSession.idleUntil(() -> server.pc.keys.size() >= n, 5000);
        // The server thread adds keys under a lock on server.pc, so the copy is made under the
        // same lock.
        synchronized (server.pc) {
            return new ArrayList<>(server.pc.keys);
        }
    }

    private static void click(View root, int id, String label) {
        View view = root.findViewById(id);
        // A label is checked only on Button views. Callers pass null for other views; a Button
        // would fail against a null label.
        if (view instanceof Button) assertEquals(label, ((Button) view).getText().toString());
        view.performClick();
    }

    @Test
    public void keyboardSendsTextKeysShortcutsModifiersAndVoiceText() throws Exception {
        PcSession.connect(server);
        KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class).setup().get();
        View root = keyboard.findViewById(R.id.main);
        EditText field = keyboard.findViewById(R.id.input_field);

        field.setText("hello");
        click(root, R.id.btn_send, null);
        // Sending clears the field, and the IME send action next takes the same path.
        assertEquals("", field.getText().toString());
        field.setText("world");
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", field.getText().toString());
        click(root, R.id.btn_send, null); // empty: nothing goes out before the next key
        click(root, R.id.key_word_left_1, "Backspace");
        click(root, R.id.key_enter_4_1, "Enter");
        click(root, R.id.key_word_right_1, "Space");
        click(root, R.id.key_enter_4a, "Alt+Tab");
        click(root, R.id.key_enter_4b, "Win+D");
        // Single keys arrive as PRESS; a shortcut holds its modifier DOWN around the key and lets
        // it UP afterwards, so two shortcuts give six entries and nine in all.
        assertEquals(Arrays.asList("8 PRESS", "13 PRESS", "32 PRESS", "18 DOWN", "9 PRESS", "18 UP", "91 DOWN", "68 PRESS", "91 UP"), keys(9));
        List<String> texts = await("TEXT_INSERT", 2);
        assertTrue(texts.get(0).contains("\"text\":\"hello\"") && texts.get(1).contains("\"text\":\"world\""));

        // The three toggles are sent as ctrl, alt and win, and stay on until clicked again.
        click(root, R.id.key_word_left, "Ctrl");
        click(root, R.id.key_enter_4, "Win");
        click(root, R.id.key_a, "A");
        click(root, R.id.key_word_left, "Ctrl");
        click(root, R.id.key_enter_4, "Win");
        click(root, R.id.key_word_right, "Alt");
        click(root, R.id.key_c, "C");
        List<String> events = await("KEY_EVENT", 11);
        assertTrue(events.get(9), events.get(9).contains("\"keyCode\":65") && events.get(9).contains("{\"ctrl\":true,\"alt\":false,\"shift\":false,\"win\":true}"));
        assertTrue(events.get(10), events.get(10).contains("\"keyCode\":67") && events.get(10).contains("{\"ctrl\":false,\"alt\":true,\"shift\":false,\"win\":false}"));

        // Voice input: the recognizer's first result lands in the field.
        ComponentName service = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        // Registers a service that answers the recognition intent, so a speech recognizer is
        // reported as available when the mic is clicked.
        shadowOf(keyboard.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(keyboard.getPackageManager()).addIntentFilterForService(service, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        click(root, R.id.btn_mic, null);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("open the report", "open the port")));
        // Of the two results, only the first is expected in the field.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("open the report", field.getText().toString());
    }

    @Test
    public void numpadKeysSendTheirCodesAndStatusShowsConnection() throws Exception {
        // A fresh manager with no connection, so the numpad opens in its not-connected state.
        PcSession.freshManager();
        ActivityController<NumpadActivity> controller = Robolectric.buildActivity(NumpadActivity.class).setup();
        NumpadActivity numpad = controller.get();
        TextView hint = numpad.findViewById(R.id.numpadStatusHint);
        assertEquals("○ Tap to Connect", hint.getText().toString());
        assertEquals(numpad.getColor(R.color.warning), hint.getCurrentTextColor());

        PcSession.connect(server);
        // The status is read when the screen resumes, so a pause and resume shows the connection
        // made after opening.
        controller.pause().resume();
        assertEquals("● Connected", hint.getText().toString());
        assertEquals(numpad.getColor(R.color.success), hint.getCurrentTextColor());
        assertEquals("Stand-in PC", ((TextView) numpad.findViewById(R.id.numpadStatusDevice)).getText().toString());

        // Each row holds a view id, the label its button must show and the key code the PC should
        // get as a PRESS.
        Object[][] keys = {
            {R.id.numpad7, "0", 96}, {R.id.numpad8, "1", 97}, {R.id.numpad9, "2", 98}, {R.id.numpad4, "3", 99},
            {R.id.numpad5, "4", 100}, {R.id.numpad6, "5", 101}, {R.id.numpad1, "6", 102}, {R.id.numpad2, "7", 103},
            {R.id.numpad3, "8", 104}, {R.id.numpad00, "9", 105}, {R.id.numpad0, ".", 110}, {R.id.numpadDot, "+", 107},
            {R.id.numpadOpenPar, "-", 109}, {R.id.numpadClosePar, "*", 106}, {R.id.numpadAsterisk, "/", 111},
            {R.id.numpadSlash, "Enter", 13}, {R.id.numpadHyphen, "Backspace", 8}, {R.id.numpadPlus, "Tab", 9},
            {R.id.numpadEnter, "Num Lock", 144}, {R.id.numpadEsc, "Esc", 27}};
        List<String> expected = new ArrayList<>();
        View root = numpad.findViewById(R.id.main);
        // numpadClear is this screen's own tab; it sends nothing, so the expected list holds only
        // the twenty keys.
        click(root, R.id.numpadClear, "Numpad"); // this screen's own tab: sends nothing
        for (Object[] key : keys) {
            click(root, (Integer) key[0], (String) key[1]);
            expected.add(key[2] + " PRESS");
        }
        assertEquals(expected, keys(keys.length));
        // The first ten codes, 96 to 105, show up in the PC's typed text as the digits 0 to 9.
        assertTrue(server.pc.typed.toString().startsWith("0123456789"));
    }

    @Test
    public void presentationSendsCommandsAndTimerCounts() throws Exception {
        PcSession.connect(server);
        ActivityController<PresentationActivity> controller = Robolectric.buildActivity(PresentationActivity.class).setup();
        View root = controller.get().findViewById(R.id.main);
        click(root, R.id.btnPPTPrev, "Next");
        click(root, R.id.btnPPTNext, "Previous");
        click(root, R.id.btnPPTStart, "Start");
        click(root, R.id.btnPPTEnd, "End");
        click(root, R.id.btnPPTBlack, "Black");
        click(root, R.id.btnPPTWhite, "White");
        await("PRESENTATION_COMMAND", 6);
        // The commands arrive in click order and match each button's label.
        assertEquals(Arrays.asList("NEXT", "PREV", "START", "EXIT", "BLACK_SCREEN", "WHITE_SCREEN"), server.pc.presentation);

        TextView timer = controller.get().findViewById(R.id.pptTimer);
        assertEquals("00:00", timer.getText().toString());
        // The timer runs from 00:00 on the main looper: 65 seconds reads as 1 minute 5 seconds,
        // "01:05".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("01:05", timer.getText().toString());
        controller.pause().stop().destroy();
        // After destroy the timer no longer ticks, so 5 more seconds leave "01:05".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("01:05", timer.getText().toString());
    }

    @Test
    public void clipboardSendsPastesClearsAndCounts() throws Exception {
        PcSession.freshManager();
        ActivityController<ClipboardActivity> controller = Robolectric.buildActivity(ClipboardActivity.class).setup();
        ClipboardActivity clipboard = controller.get();
        View root = clipboard.findViewById(R.id.main);
        EditText field = clipboard.findViewById(R.id.edit_text_clipboard);
        TextView count = clipboard.findViewById(R.id.txt_char_count);

        field.setText("hello");
        assertEquals("5 characters", count.getText().toString());
        // With no connection each send only shows the not-connected toast, so neither "hello"
        // attempt reaches the PC yet.
        click(root, R.id.btn_copy_from_pc, "Send to PC");
        assertEquals(clipboard.getString(R.string.toast_not_connected), ShadowToast.getTextOfLatestToast());
        click(root, R.id.btn_clear_text, "Send as URL");
        assertEquals(clipboard.getString(R.string.toast_not_connected), ShadowToast.getTextOfLatestToast());

        PcSession.connect(server);
        controller.pause().resume();
        click(root, R.id.btn_copy_from_pc, "Send to PC");
        assertEquals("Sent text to PC!", ShadowToast.getTextOfLatestToast());

        ClipboardManager phone = (ClipboardManager) clipboard.getSystemService(Context.CLIPBOARD_SERVICE);
        // Paste reads the phone's clipboard into the field, and the count updates to the 13
        // characters of "example.com/a".
        phone.setPrimaryClip(ClipData.newPlainText("copied", "example.com/a"));
        click(root, R.id.btn_read_phone_clipboard, "Paste");
        assertEquals("example.com/a", field.getText().toString());
        assertEquals("13 characters", count.getText().toString());
        // The text has no scheme, so the URL sent gains an https prefix.
        click(root, R.id.btn_clear_text, "Send as URL");
        assertEquals("Sent URL to PC!", ShadowToast.getTextOfLatestToast());

        click(root, R.id.btn_send_text, "Clear");
        assertEquals("", field.getText().toString());
        assertEquals("0 characters", count.getText().toString());
        click(root, R.id.btn_copy_from_pc, "Send to PC");
        // An empty field sends nothing in either mode, just a toast.
        assertEquals("Please enter or paste text first", ShadowToast.getTextOfLatestToast());
        click(root, R.id.btn_clear_text, "Send as URL");
        assertEquals("Please enter a URL first", ShadowToast.getTextOfLatestToast());
        field.setText("done");
        click(root, R.id.btn_copy_from_pc, "Send to PC");

        await("TEXT_INSERT", 3);
        // Three inserts, one per successful send, arrive in order: "hello", the prefixed URL and
        // "done".
        assertEquals("hellohttps://example.com/adone", server.pc.typed.toString());
    }
}
