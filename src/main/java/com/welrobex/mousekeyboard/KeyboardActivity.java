/*
 * Runs the on-screen keyboard screen, wiring each key and button to listener objects that call
 * back into this activity. Letter, space, punctuation and Enter keys go through bindKeyButton to a
 * KeyPressClickListener holding a key code and its text. Navigation, send, modifier and microphone
 * buttons share KeyboardClickListener and differ only by the integer passed with the activity. The
 * public fields hold the connection, speech and view references and the modifier flags, so those
 * listener classes can reach them. Typed text leaves as one string through sendTypedText.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.connect.ui.KeyboardClickListener;
import app.connect.ui.KeyboardEditorListener;
import app.connect.ui.KeyPressClickListener;
import app.connect.ui.NoOpClickListener;

import app.hid.ConnectionManager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.analytics.Analytics;

import app.speech.SpeechController;

import app.settings.SettingsStore;

import app.ads.AdMobHelper;

/**
 * KeyboardActivity - Full keyboard with all keys.
 * Typed text is sent to the PC with the send button or the editor action.
 */
public class KeyboardActivity extends AppCompatActivity {

    /**
     * Obtained with getInstance in onCreate; refreshConnectionStatus and sendTypedText read it.
     */
    public ConnectionManager connectionManager;
    public SpeechController speechController;

    // Input display
    public EditText inputField;
    
    // Connection status views
    public TextView deviceNameView;
    public TextView connectionStatusView;
    
    // Modifier button references for toggle state
    public Button firstModifierButton;
    public Button secondModifierButton;
    public Button thirdModifierButton;

    /**
     * Flags start false, and setModifierState only recolors a button without touching them, so
     * code that toggles a flag must also update its button.
     */
    public boolean firstModifierActive = false;
    public boolean secondModifierActive = false;
    public boolean thirdModifierActive = false;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard);

        // Apply edge-to-edge insets
        View root = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(8));

        connectionManager = ConnectionManager.getInstance(this);
        getApplicationContext().getSharedPreferences("wpmc_app_preferences", Context.MODE_PRIVATE);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Analytics.logScreen(this, "KeyboardActivity");

        ImageButton btnBack = findViewById(R.id.btn_switch_to_wifi);
        btnBack.setOnClickListener(new KeyboardClickListener(this, 4));

        // Connection status views
        deviceNameView = findViewById(R.id.device_name);
        connectionStatusView = findViewById(R.id.connection_status);
        // Runs after both status views are found, since refreshConnectionStatus changes nothing
        // while either is null; onResume repeats it to catch changes made while the screen was
        // hidden.
        refreshConnectionStatus();

        // Quick navigation buttons
        findViewById(R.id.btn_switch_screen).setOnClickListener(new KeyboardClickListener(this, 5));
        findViewById(R.id.btn_open_touchpad).setOnClickListener(new KeyboardClickListener(this, 6));

        // Text input field
        inputField = findViewById(R.id.input_field);

        ImageButton btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(new KeyboardClickListener(this, 7));
        
        inputField.setOnEditorActionListener(new KeyboardEditorListener(this));

        // End call button - At the top
        findViewById(R.id.btn_end_call).setOnClickListener(new KeyboardClickListener(this, 9));

        // Arrow buttons
        findViewById(R.id.btn_arrow_up).setOnClickListener(new KeyboardClickListener(this, 1));
        findViewById(R.id.btn_arrow_down).setOnClickListener(new NoOpClickListener(0));
        findViewById(R.id.btn_arrow_right).setOnClickListener(new KeyboardClickListener(this, 2));
        findViewById(R.id.btn_arrow_left).setOnClickListener(new KeyboardClickListener(this, 3));

        // Modifier buttons
        firstModifierButton = findViewById(R.id.key_word_left);
        secondModifierButton = findViewById(R.id.key_word_right);
        // Only the first three modifier buttons are kept in fields for later recoloring; the
        // fourth and fifth are locals and only get listeners.
        thirdModifierButton = findViewById(R.id.key_enter_4);
        Button fourthModifierButton = findViewById(R.id.key_enter_4a);
        Button fifthModifierButton = findViewById(R.id.key_enter_4b);
        
        firstModifierButton.setOnClickListener(new KeyboardClickListener(this, 12));
        secondModifierButton.setOnClickListener(new KeyboardClickListener(this, 13));
        thirdModifierButton.setOnClickListener(new KeyboardClickListener(this, 14));
        fourthModifierButton.setOnClickListener(new KeyboardClickListener(this, 15));
        fifthModifierButton.setOnClickListener(new KeyboardClickListener(this, 16));

        // Extra key buttons
        findViewById(R.id.key_word_left_1).setOnClickListener(new KeyboardClickListener(this, 8));
        findViewById(R.id.key_word_right_1).setOnClickListener(new KeyboardClickListener(this, 10));
        findViewById(R.id.key_enter_4_1).setOnClickListener(new KeyboardClickListener(this, 11));

        // QWERTY keys
        bindKeyButton(R.id.key_q, 81, "Q");
        // Letter keys pass the character code of their uppercase letter, as W here with 87 and Q
        // above with 81, together with the letter as text.
        bindKeyButton(R.id.key_w, 87, "W");
        bindKeyButton(R.id.key_e, 69, "E");
        bindKeyButton(R.id.key_r, 82, "R");
        bindKeyButton(R.id.key_t, 84, "T");
        bindKeyButton(R.id.key_y, 89, "Y");
        bindKeyButton(R.id.key_u, 85, "U");
        bindKeyButton(R.id.key_i, 73, "I");
        bindKeyButton(R.id.key_o, 79, "O");
        bindKeyButton(R.id.key_p, 80, "P");

        // ASDFGHJKL keys
        bindKeyButton(R.id.key_a, 65, "A");
        bindKeyButton(R.id.key_s, 83, "S");
        bindKeyButton(R.id.key_d, 68, "D");
        bindKeyButton(R.id.key_f, 70, "F");
        bindKeyButton(R.id.key_g, 71, "G");
        bindKeyButton(R.id.key_h, 72, "H");
        bindKeyButton(R.id.key_j, 74, "J");
        bindKeyButton(R.id.key_k, 75, "K");
        bindKeyButton(R.id.key_l, 76, "L");

        // ZXCVBNM keys
        bindKeyButton(R.id.key_z, 90, "Z");
        bindKeyButton(R.id.key_x, 88, "X");
        bindKeyButton(R.id.key_c, 67, "C");
        bindKeyButton(R.id.key_v, 86, "V");
        bindKeyButton(R.id.key_b, 66, "B");
        bindKeyButton(R.id.key_n, 78, "N");
        bindKeyButton(R.id.key_m, 77, "M");

        findViewById(R.id.key_shift).setOnClickListener(new KeyboardClickListener(this, 0));

        // Special keys
        bindKeyButton(R.id.key_comma, 188, ",");
        // Space and Enter pass 32 and 13 with a space and a newline as text, whereas the comma and
        // period keys use 188 and 190 rather than their character codes.
        bindKeyButton(R.id.key_space, 32, " ");
        bindKeyButton(R.id.key_period, 190, ".");
        bindKeyButton(R.id.key_enter, 13, "\n");

        // The controller is created once per activity and released in onDestroy; the cast to
        // Object steers overload resolution to a SettingsStore constructor that accepts Object.
        speechController = new SpeechController(this, new SettingsStore((Object) this));
        findViewById(R.id.btn_mic).setOnClickListener(new KeyboardClickListener(this, 17));

        AdMobHelper.loadBanner(this, (FrameLayout) findViewById(R.id.ad_view));
        View nativeAdView = findViewById(R.id.native_ad_container);
        // On this screen the native ad container is hidden instead of filled, and a layout without
        // it is tolerated.
        if (nativeAdView != null) {
            nativeAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one key: the listener captures this activity plus the key code and text for that
     * button, and a view id missing from the layout is skipped without error.
     */
    public final void bindKeyButton(int viewId, final int keyCode, final String keyText) {
        View button = findViewById(viewId);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new KeyPressClickListener(this, keyCode, keyText));
    }

    /**
     * Reads the whole field; empty input does nothing, so the keyboard stays open and nothing is
     * sent. For "hi", the soft keyboard is hidden first, typeText receives "hi" as one string, and
     * the field is cleared so the next press does not resend it.
     */
    public final void sendTypedText() {
        String text = inputField.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            hideKeyboard();
            connectionManager.typeText(text);
            inputField.setText("");
        }
    }

    public final void hideKeyboard() {
        Analytics.hideSoftInput(this, getWindow().getDecorView());
    }

    /**
     * Styles the button only and leaves the modifier flags alone. Active uses the action_send
     * color behind white text; inactive sets the tint to null so the background's own color shows,
     * and restores textPrimary.
     */
    public final void setModifierState(Button button, boolean active) {
        if (active) {
            // Active modifier: highlighted tint with white text
            button.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.action_send)));
            button.setTextColor(Color.WHITE);
        } else {
            // Inactive modifier: reset tint and use the primary text color
            button.setBackgroundTintList(null);
            button.setTextColor(getColor(R.color.textPrimary));
        }
    }
    
    /**
     * Both status views must exist or nothing changes; connected shows the target name, otherwise
     * a fixed Not Connected text with a tap prompt, each with its status color.
     */
    public final void refreshConnectionStatus() {
        if (deviceNameView != null && connectionStatusView != null) {
            if (connectionManager.isConnected()) {
                deviceNameView.setText(connectionManager.getTargetName());
                connectionStatusView.setText("● Connected");
                connectionStatusView.setTextColor(getColor(R.color.status_connected));
            } else {
                deviceNameView.setText("Not Connected");
                connectionStatusView.setText("○ Tap to Connect");
                connectionStatusView.setTextColor(getColor(R.color.status_disconnected));
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshConnectionStatus();
    }

    @Override
    public final void onDestroy() {
        // The null check covers a destroy that happens before onCreate assigned the controller.
        super.onDestroy();
        if (speechController != null) {
            speechController.release();
        }
    }
}
