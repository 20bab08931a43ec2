/*
 * Runs the media remote screen: media, launcher and shortcut buttons plus a touchpad that drives
 * the PC's mouse. Buttons share MediaRemoteClickListener, distinguished only by the integer passed
 * with the activity. sendMediaAction sends a named media action, choosing HID consumer keys or a
 * protocol message by transport. The touchpad reports through the MouseCommandSink methods, which
 * forward to connectionManager, and refreshConnectionStatus redraws the status header on create
 * and on each resume.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.settings.SettingsStore;

import app.connect.ui.MediaRemoteClickListener;
import app.connect.ui.NoOpClickListener;

import app.mouse.MouseCommandSink;

import app.hid.ConnectionManager;

import app.protocol.ProtocolMessages;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.welrobex.mousekeyboard.input.TouchpadView;

import app.analytics.Analytics;

import app.ads.AdMobHelper;

/**
 * MediaRemoteActivity - Media Control + Mouse touchpad with DPI settings.
 */
public class MediaRemoteActivity extends AppCompatActivity implements MouseCommandSink {

    public ConnectionManager connectionManager;
    /**
     * Holds the pointer sensitivity and acceleration values applied to the touchpad.
     */
    public SettingsStore settingsStore;

    public TouchpadView touchpad;
    public TextView deviceNameView;
    public TextView connectionStatusView;
    public TextView tapHintView;
    public TextView scrollHintView;

    public View leftButtonPanel;
    public View rightButtonPanel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_remote);

        View root = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(10));

        // Shared instance from getInstance, while a new SettingsStore is made for each activity.
        connectionManager = ConnectionManager.getInstance(this);
        settingsStore = new SettingsStore(this);
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        Analytics.logScreen(this, "MediaRemoteActivity");

        ImageButton btnBack = findViewById(R.id.btn_switch_to_wifi);
        btnBack.setOnClickListener(new MediaRemoteClickListener(this, 3));

        // Connection status views
        deviceNameView = findViewById(R.id.device_name);
        connectionStatusView = findViewById(R.id.connection_status);
        // Called after both status views are found, since it changes nothing while either is null.
        refreshConnectionStatus();

        // Quick navigation buttons
        findViewById(R.id.btn_switch_screen).setOnClickListener(new MediaRemoteClickListener(this, 4));
        findViewById(R.id.btn_open_touchpad).setOnClickListener(new MediaRemoteClickListener(this, 5));

        // Hint views
        tapHintView = findViewById(R.id.tap_hint);
        scrollHintView = findViewById(R.id.scroll_hint);

        // Parent panels for highlighting
        leftButtonPanel = findViewById(R.id.left_button_panel);
        rightButtonPanel = findViewById(R.id.right_button_panel);

        // Arrow buttons
        findViewById(R.id.btn_arrow_up).setOnClickListener(new MediaRemoteClickListener(this, 27));
        findViewById(R.id.btn_arrow_down).setOnClickListener(new MediaRemoteClickListener(this, 28));
        findViewById(R.id.btn_arrow_right).setOnClickListener(new MediaRemoteClickListener(this, 0));
        findViewById(R.id.btn_arrow_left).setOnClickListener(new NoOpClickListener(1));

        // Mouse control hints - Right/Left customization
        tapHintView.setOnClickListener(new MediaRemoteClickListener(this, 1));
        scrollHintView.setOnClickListener(new MediaRemoteClickListener(this, 2));

        // Shortcut buttons
        findViewById(R.id.btn_middle_click).setOnClickListener(new MediaRemoteClickListener(this, 18));
        findViewById(R.id.btn_siri).setOnClickListener(new MediaRemoteClickListener(this, 19));
        findViewById(R.id.btn_alexa).setOnClickListener(new MediaRemoteClickListener(this, 21));
        findViewById(R.id.btn_plex).setOnClickListener(new MediaRemoteClickListener(this, 22));
        findViewById(R.id.btn_twitch).setOnClickListener(new MediaRemoteClickListener(this, 23));
        findViewById(R.id.btn_netflix).setOnClickListener(new MediaRemoteClickListener(this, 24));
        findViewById(R.id.btn_spotify_new).setOnClickListener(new MediaRemoteClickListener(this, 25));
        findViewById(R.id.btn_youtube_new).setOnClickListener(new MediaRemoteClickListener(this, 26));

        // === MEDIA CONTROLS ===
        findViewById(R.id.btn_play_pause).setOnClickListener(new MediaRemoteClickListener(this, 6));
        findViewById(R.id.btn_previous).setOnClickListener(new MediaRemoteClickListener(this, 8));
        findViewById(R.id.btn_next).setOnClickListener(new MediaRemoteClickListener(this, 10));
        findViewById(R.id.btn_youtube).setOnClickListener(new MediaRemoteClickListener(this, 11));
        findViewById(R.id.btn_spotify).setOnClickListener(new MediaRemoteClickListener(this, 12));
        findViewById(R.id.btn_browser).setOnClickListener(new MediaRemoteClickListener(this, 13));
        findViewById(R.id.btn_zoom).setOnClickListener(new MediaRemoteClickListener(this, 14));

        // === APP LAUNCHERS ===
        findViewById(R.id.btn_explorer).setOnClickListener(new MediaRemoteClickListener(this, 15));
        findViewById(R.id.btn_office).setOnClickListener(new MediaRemoteClickListener(this, 16));

        // === MOUSE CONTROLS ===
        findViewById(R.id.btn_right_click).setOnClickListener(new MediaRemoteClickListener(this, 17));

        findViewById(R.id.btn_media_extra).setOnClickListener(new MediaRemoteClickListener(this, 7));

        // Touchpad with DPI settings
        touchpad = findViewById(R.id.touchpad_view);
        // The touchpad is optional in the layout. When present this activity becomes its sink, and
        // the stored sensitivity (default 1.2) and acceleration (default on) are applied only
        // here, at creation.
        if (touchpad != null) {
            touchpad.setTouchpadListener(this);
            touchpad.setSensitivity(settingsStore.store.getFloat("pointer_sensitivity", 1.2F));
            touchpad.setAccelerationEnabled(settingsStore.store.getBoolean("pointer_acceleration", true));
        }

        // DPI/Sensitivity button - opens quick settings
        findViewById(R.id.btn_touchpad_settings).setOnClickListener(new MediaRemoteClickListener(this, 9));

        // Help button
        findViewById(R.id.btn_touchpad_help).setOnClickListener(new MediaRemoteClickListener(this, 20));

        // Unlike the keyboard screen, this one fills both the banner and the native ad container.
        AdMobHelper.loadBanner(this, (FrameLayout) findViewById(R.id.ad_view));
        AdMobHelper.loadNativeAd(this, findViewById(R.id.native_ad_container));
    }

    // --- Helper methods ---

    public final void sendMediaAction(String action) {
        // The soft keyboard is hidden before anything is sent, and the analytics event at the end
        // is logged even when nothing was sent.
        hideKeyboard();
        // Send directly to PC
        if (connectionManager.isHidTransport() && connectionManager.hidController != null) {
            connectionManager.packetCount++;
            // Use HID consumer control keys for media
            if ("PLAY_PAUSE".equals(action)) {
                connectionManager.hidController.sendConsumerKey(0xCD); // Play/Pause
            } else if ("VOL_UP".equals(action)) {
                connectionManager.hidController.sendConsumerKey(0xE9); // Volume Up
            } else if ("VOL_DOWN".equals(action)) {
                connectionManager.hidController.sendConsumerKey(0xEA); // Volume Down
            } else if ("MUTE".equals(action)) {
                connectionManager.hidController.sendConsumerKey(0xE2); // Mute
            } else if ("NEXT".equals(action)) {
                connectionManager.hidController.sendConsumerKey(0xB5); // Next Track
            } else if ("PREV".equals(action)) {
                connectionManager.hidController.sendConsumerKey(0xB6); // Previous Track
            } else if ("STOP".equals(action)) {
                connectionManager.hidController.sendConsumerKey(0xB7); // Stop
            }
        } else if (connectionManager.state == ConnectionManager.STATE_CONNECTED) {
            // Reached only without HID and in the connected state; the same command then goes to
            // the TCP client and the Bluetooth client, each only if non-null, so both get it when
            // both exist.
            connectionManager.packetCount++;
            if (connectionManager.tcpClient != null)
                connectionManager.tcpClient.send(ProtocolMessages.createMediaCommand(action));
            if (connectionManager.btClient != null)
                connectionManager.btClient.send(ProtocolMessages.createMediaCommand(action));
        }

        // The action name is the event's only parameter, whatever the transport or outcome.
        Bundle params = new Bundle();
        params.putString("action", action);
        Analytics.logEvent(this, "media_action", params);
    }

    public final void hideKeyboard() {
        Analytics.hideSoftInput(this, getWindow().getDecorView());
    }

    /**
     * Needs both status views; shows the target name with a connected marker, or fixed
     * disconnected texts, each in its status color.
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

    // --- MouseCommandSink Implementation ---

    @Override
    public final void moveBy(int dx, int dy) {
        // Deltas are passed on unchanged; this activity applies no scaling of its own.
        connectionManager.sendMouseMove(dx, dy);
    }

    @Override
    public final void scrollBy(int dy) {
        // Only a vertical amount is forwarded.
        connectionManager.sendScroll(dy);
    }

    @Override
    public final void pressLeft() {
        hideKeyboard();
        connectionManager.sendMouseButton("LEFT", "DOUBLE_CLICK");
    }

    @Override
    public final void releaseLeft() {
        hideKeyboard();
        connectionManager.sendMouseButton("RIGHT", "CLICK");
    }

    @Override
    public final void pressRight() {
        hideKeyboard();
        connectionManager.sendMouseButton("LEFT", "CLICK");
    }

    @Override
    public final void releaseRight() {
        connectionManager.sendMouseButton("LEFT", "DOWN");
    }

    @Override
    public final void pressMiddle() {
        connectionManager.sendMouseButton("LEFT", "UP");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the header on each return to the screen, since this activity registers no
        // connection listener.
        refreshConnectionStatus();
    }
}
