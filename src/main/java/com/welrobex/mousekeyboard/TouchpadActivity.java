/*
 * Runs the trackpad screen. The touchpad view reports gestures to this activity as a
 * MouseCommandSink, and each callback forwards a mouse move, button command or scroll to the
 * ConnectionManager. As a ConnectionListener, the activity is registered with the manager only
 * between onResume and onPause. On each state change it rewrites the status texts from the
 * manager's current state. Pointer and scroll sensitivity and acceleration are read from the
 * settings store on create and again on every resume.
 */
package com.welrobex.mousekeyboard;

import app.settings.SettingsStore;

import app.ads.AdMobHelper;

import app.connect.ui.NoOpClickListener;
import app.connect.ui.TouchpadNavigationListener;

import app.hid.ConnectionListener;
import app.hid.ConnectionManager;

import app.mouse.MouseCommandSink;

import android.os.Bundle;
import android.os.Vibrator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrobex.mousekeyboard.input.ScrollWheelBarView;
import com.welrobex.mousekeyboard.input.TouchpadView;

import app.analytics.Analytics;

/**
 * Trackpad screen.
 * Forwards touchpad gestures and scroll wheel input to the connection manager
 * and shows the connection status.
 */
public class TouchpadActivity extends AppCompatActivity
        implements MouseCommandSink, ConnectionListener {

    public ConnectionManager connectionManager;
    public SettingsStore preferences;

    public TouchpadView touchpadView;
    public ScrollWheelBarView scrollWheelBar;

    public TextView statusText;
    public TextView statusTitleText;

    @Override public final void onCreate(Bundle savedInstanceState) {
        androidx.activity.EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touchpad);

        android.view.View rootView = findViewById(R.id.main);
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            androidx.core.graphics.Insets systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        connectionManager = ConnectionManager.getInstance(this);
        preferences = new SettingsStore(this);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Analytics.logScreen(this, "TouchpadActivity");

        ImageButton backBtn = findViewById(R.id.backButton);
        backBtn.setOnClickListener(new TouchpadNavigationListener(this, 8));

        statusTitleText = findViewById(R.id.statusTitleText);
        statusText = findViewById(R.id.statusText);
        // Called only after both status views are found, because it writes to them. An earlier
        // call would hit null fields.
        updateConnectionStatus();
        findViewById(R.id.statusButton).setOnClickListener(new TouchpadNavigationListener(this, 9));

        // Keyboard Switcher
        findViewById(R.id.keyboardSwitchButton).setOnClickListener(new TouchpadNavigationListener(this, 10));

        // Trackpad Setup
        touchpadView = findViewById(R.id.touchpadView);
        
        // Load touchpad configuration from preferences
        touchpadView.setTouchpadListener(this);
        // Default 1.2 is the same one the settings screen shows when no pointer sensitivity is
        // saved.
        touchpadView.setSensitivity(preferences.store.getFloat("pointer_sensitivity", 1.2f));
        touchpadView.setAccelerationEnabled(preferences.store.getBoolean("pointer_acceleration", true));

        // Setup Scroll Wheel Bar
        scrollWheelBar = findViewById(R.id.scrollWheelBar);
        // The scroll wheel bar is optional in the layout; when it is absent, no scroll sensitivity
        // or wheel listener is set.
        if (scrollWheelBar != null) {
            scrollWheelBar.setScrollSensitivity(preferences.store.getFloat("scroll_sensitivity", 1.0f));
            scrollWheelBar.setScrollWheelListener(new SettingsStore((Object) this));
        }

        android.view.View btnLeft   = findViewById(R.id.leftClickButton);
        android.view.View btnRight  = findViewById(R.id.rightClickButton);

        btnLeft.setOnClickListener(new TouchpadNavigationListener(this, 0));
        btnRight.setOnClickListener(new TouchpadNavigationListener(this, 1));

        // Action buttons
        findViewById(R.id.actionEnter).setOnClickListener(new TouchpadNavigationListener(this, 2));
        findViewById(R.id.actionBs).setOnClickListener(new TouchpadNavigationListener(this, 3));
        // The Tab and keyboard buttons get a NoOpClickListener with code 3 rather than a
        // navigation listener code.
        findViewById(R.id.actionTab).setOnClickListener(new NoOpClickListener(3));
        findViewById(R.id.actionWindows).setOnClickListener(new TouchpadNavigationListener(this, 4));
        findViewById(R.id.actionPrtSc).setOnClickListener(new TouchpadNavigationListener(this, 5));

        // History & Keyboard
        findViewById(R.id.historyButton).setOnClickListener(new TouchpadNavigationListener(this, 6));
        findViewById(R.id.keyboardButton).setOnClickListener(new NoOpClickListener(3));

        // Media panel button
        findViewById(R.id.mediaPanelButton).setOnClickListener(new TouchpadNavigationListener(this, 7));

        // Load Banner Ad
        AdMobHelper.loadBanner(this, (android.widget.FrameLayout) findViewById(R.id.touchpadBannerAd));
    }

    @Override public final void onResume() {
        super.onResume();
        // Registering here and removing in onPause means state callbacks arrive only while the
        // screen is in the foreground. The status is refreshed right away to show changes made
        // while paused.
        connectionManager.addListener(this);
        updateConnectionStatus();
        // Sensitivity and acceleration are read again on each resume, so values changed on the
        // settings screen take effect on return without recreating the activity.
        if (touchpadView != null) {
            touchpadView.setSensitivity(preferences.store.getFloat("pointer_sensitivity", 1.2f));
            touchpadView.setAccelerationEnabled(preferences.store.getBoolean("pointer_acceleration", true));
        }
        if (scrollWheelBar != null) {
            scrollWheelBar.setScrollSensitivity(preferences.store.getFloat("scroll_sensitivity", 1.0f));
        }
    }

    @Override public final void onPause() {
        super.onPause();
        // Removes this listener directly from the manager's listeners collection, balancing the
        // addListener call in onResume.
        connectionManager.listeners.remove(this);
    }

    /**
     * When connected, shows the target name with a Connected label in the success colour.
     * Otherwise shows a fixed Not Connected title with a prompt in the warning colour.
     */
    public final void updateConnectionStatus() {
        boolean connected = connectionManager.isConnected();
        if (connected) {
            statusTitleText.setText(connectionManager.getTargetName());
            statusText.setText("● Connected");
            statusText.setTextColor(getColor(R.color.success));
        } else {
            statusTitleText.setText("Not Connected");
            statusText.setText("○ Tap to Connect");
            statusText.setTextColor(getColor(R.color.warning));
        }
    }

    // ─── ConnectionListener ──────────────────────────────────────────────────
    @Override public final void onStateChanged(int state, String deviceName) {
        // The state and device name arguments are ignored, and the status is read again from the
        // manager. runOnUiThread runs the refresh on the main thread, since the text views may
        // only be changed there.
        runOnUiThread(this::updateConnectionStatus);
    }
    @Override public final void onLatency(long ms) {}
    @Override public final void onError(String error) {}
    @Override public final void onPairingRequired() {}

    // ─── MouseCommandSink ────────────────────────────────────────────────────
    @Override public final void moveBy(int dx, int dy) { connectionManager.sendMouseMove(dx, dy); }
    /**
     * releaseRight sends LEFT DOWN and pressMiddle sends LEFT UP, neither with a haptic pulse, so
     * the left button's press and release go out as separate commands.
     */
    @Override public final void releaseRight() { 
        connectionManager.sendMouseButton("LEFT", "DOWN"); 
    }
    @Override public final void pressMiddle() { 
        connectionManager.sendMouseButton("LEFT", "UP"); 
    }
    /**
     * pressRight, pressLeft and releaseLeft each fire a haptic pulse on the window's decor view
     * first. They then send LEFT CLICK, LEFT DOUBLE_CLICK and RIGHT CLICK respectively.
     */
    @Override public final void pressRight() { 
        Analytics.performHaptic(this, getWindow().getDecorView());
        connectionManager.sendMouseButton("LEFT", "CLICK"); 
    }
    @Override public final void pressLeft() { 
        Analytics.performHaptic(this, getWindow().getDecorView());
        connectionManager.sendMouseButton("LEFT", "DOUBLE_CLICK"); 
    }
    @Override public final void releaseLeft() { 
        Analytics.performHaptic(this, getWindow().getDecorView());
        connectionManager.sendMouseButton("RIGHT", "CLICK"); 
    }
    public final void onGestureEnd() {}
    /**
     * Scroll amounts arrive as whole clicks and are passed to the manager unchanged.
     */
    @Override public final void scrollBy(int clicks) { connectionManager.sendScroll(clicks); }
}
