/*
 * Shows slide-control buttons and a timer label. Each action is sent either as a raw HID report or
 * as a protocol message, depending on the active transport. A LatencyPoller holding this activity
 * is posted on the main-thread handler one second after creation and removed in onDestroy.
 * sendPresentationAction is the public entry point for an action, and it logs an analytics event
 * whether or not anything was sent.
 */
package com.welrobex.mousekeyboard;

import app.core.LatencyPoller;

import app.insets.InsetsListener;

import app.connect.ui.PresentationClickListener;

import app.hid.ConnectionManager;

import app.protocol.ProtocolMessages;

import app.ads.AdMobHelper;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.Analytics;

public class PresentationActivity extends AppCompatActivity {

    public ConnectionManager connection;
    public TextView timerText;
    public int pendingCount = 0;
    /**
     * Bound to the main looper, so the posted timer task runs on the UI thread and may touch views
     * such as timerText.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built during field initialization, so it already exists when onCreate posts it and when
     * onDestroy removes it.
     */
    public final LatencyPoller timerTask = new LatencyPoller(8, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentation);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(14));

        // Initialize
        connection = ConnectionManager.getInstance(this);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("wpmc_app_preferences", MODE_PRIVATE);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Analytics.logScreenView(this, "PresentationActivity");

        // Back button
        android.widget.ImageButton backBtn = findViewById(R.id.btnBack);
        backBtn.setOnClickListener(new PresentationClickListener(this, 0));

        timerText = findViewById(R.id.pptTimer);
        // The first run of the timer task is scheduled one second after the screen is created.
        handler.postDelayed(timerTask, 1000);

        // Action buttons
        findViewById(R.id.btnPPTPrev).setOnClickListener(new PresentationClickListener(this, 1));
        findViewById(R.id.btnPPTNext).setOnClickListener(new PresentationClickListener(this, 2));
        findViewById(R.id.btnPPTStart).setOnClickListener(new PresentationClickListener(this, 3));
        findViewById(R.id.btnPPTEnd).setOnClickListener(new PresentationClickListener(this, 4));
        findViewById(R.id.btnPPTBlack).setOnClickListener(new PresentationClickListener(this, 5));
        findViewById(R.id.btnPPTWhite).setOnClickListener(new PresentationClickListener(this, 6));

        FrameLayout pptAdContainer = findViewById(R.id.adContainer);
        AdMobHelper.loadBanner(this, pptAdContainer);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the pending post in onDestroy keeps the timer task from running against a
        // destroyed activity.
        handler.removeCallbacks(timerTask);
    }

    public final void sendPresentationAction(String action) {
        Analytics.performKeyFeedback(this, getWindow().getDecorView());
        // The HID path needs both the HID transport flag and a non-null controller. Otherwise the
        // socket path is tried, and it sends only when state equals STATE_CONNECTED. When neither
        // holds, the action is only logged.
        if (connection.isHidTransport() && connection.hidController != null) {
            // The counter goes up before the action is matched. For example, any action other than
            // NEXT, PREV or EXIT adds one to packetCount on this path but produces no HID report.
            connection.packetCount++;
            if ("NEXT".equals(action)) {
                // Both key reports pass modifier byte 0, so no modifier key is held with the page
                // key.
                connection.hidController.sendKeyReport((byte) 0, (byte) 0x4E); // PAGEDOWN
            } else if ("PREV".equals(action)) {
                connection.hidController.sendKeyReport((byte) 0, (byte) 0x4B); // PAGEUP
            } else if ("EXIT".equals(action)) {
                connection.hidController.sendConsumerKey(548);
            }
        } else if (connection.state == ConnectionManager.STATE_CONNECTED) {
            connection.packetCount++;
            // Each client is null-checked separately; when both exist, each receives its own copy
            // of the same presentation command.
            if (connection.tcpClient != null)
                connection.tcpClient.send(ProtocolMessages.createPresentationCommand(action));
            if (connection.btClient != null)
                connection.btClient.send(ProtocolMessages.createPresentationCommand(action));
        }
        
        // Logged after either branch, and also when nothing was sent, so the event counts taps
        // rather than delivered commands.
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        Analytics.logEvent(this, "presentation_action", bundle);
    }

}
