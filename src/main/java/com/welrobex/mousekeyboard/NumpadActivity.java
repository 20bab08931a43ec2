/*
 * Shows a numeric keypad screen that sends keys to the shared ConnectionManager and shows the
 * current link state in a two-line header. onCreate wires each button to its own click listener
 * object. Every listener except the one on the clear key receives this activity and a distinct
 * integer. updateConnectionStatus runs at creation and again on every resume. sendKey is the
 * public method that gives feedback and transmits one key press through the connection.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.ads.AdMobHelper;
import app.connect.ui.NoOpClickListener;
import app.connect.ui.NumpadClickListener;
import app.hid.ConnectionManager;

import androidx.core.view.ViewCompat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.Analytics;

public class NumpadActivity extends AppCompatActivity {

    /**
     * Set from ConnectionManager.getInstance in onCreate; updateConnectionStatus and sendKey both
     * dereference it without a null check, so neither may run before onCreate.
     */
    public ConnectionManager connection;
    public TextView statusText;
    public TextView hintText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate and before the layout is inflated, and
        // R.id.main is then given an InsetsListener for window inset callbacks.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numpad);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsListener(11));

        // Initialize connection
        connection = ConnectionManager.getInstance(this);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("wpmc_app_preferences", MODE_PRIVATE);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        Analytics.logScreenView(this, "NumpadActivity");

        // Back button
        android.widget.ImageButton backBtn = findViewById(R.id.btnBack);
        backBtn.setOnClickListener(new NumpadClickListener(this, 15));

        statusText = findViewById(R.id.numpadStatusDevice);
        hintText = findViewById(R.id.numpadStatusHint);
        // Called only after both text views are assigned, because updateConnectionStatus returns
        // without doing anything while either is still null.
        updateConnectionStatus();

        findViewById(R.id.numpadAddRow).setOnClickListener(new NumpadClickListener(this, 16));
        findViewById(R.id.numpadDeleteRow).setOnClickListener(new NumpadClickListener(this, 17));
        findViewById(R.id.numpadDelLeft).setOnClickListener(new NumpadClickListener(this, 12));
        findViewById(R.id.numpadDelRight).setOnClickListener(new NumpadClickListener(this, 13));
        // The clear key is the only button bound to NoOpClickListener, and it is given no
        // reference to this activity.
        findViewById(R.id.numpadClear).setOnClickListener(new NoOpClickListener(2));
        findViewById(R.id.numpadEquals).setOnClickListener(new NumpadClickListener(this, 14));
        findViewById(R.id.numpad7).setOnClickListener(new NumpadClickListener(this, 10));
        findViewById(R.id.numpad8).setOnClickListener(new NumpadClickListener(this, 2));
        findViewById(R.id.numpad9).setOnClickListener(new NumpadClickListener(this, 3));
        findViewById(R.id.numpad4).setOnClickListener(new NumpadClickListener(this, 4));
        findViewById(R.id.numpad5).setOnClickListener(new NumpadClickListener(this, 5));
        findViewById(R.id.numpad6).setOnClickListener(new NumpadClickListener(this, 6));
        findViewById(R.id.numpad1).setOnClickListener(new NumpadClickListener(this, 7));
        findViewById(R.id.numpad2).setOnClickListener(new NumpadClickListener(this, 8));
        findViewById(R.id.numpad3).setOnClickListener(new NumpadClickListener(this, 9));
        findViewById(R.id.numpad00).setOnClickListener(new NumpadClickListener(this, 11));
        findViewById(R.id.numpad0).setOnClickListener(new NumpadClickListener(this, 18));
        findViewById(R.id.numpadDot).setOnClickListener(new NumpadClickListener(this, 19));
        findViewById(R.id.numpadOpenPar).setOnClickListener(new NumpadClickListener(this, 20));
        findViewById(R.id.numpadClosePar).setOnClickListener(new NumpadClickListener(this, 21));
        findViewById(R.id.numpadAsterisk).setOnClickListener(new NumpadClickListener(this, 22));
        findViewById(R.id.numpadSlash).setOnClickListener(new NumpadClickListener(this, 23));
        findViewById(R.id.numpadHyphen).setOnClickListener(new NumpadClickListener(this, 24));
        findViewById(R.id.numpadPlus).setOnClickListener(new NumpadClickListener(this, 25));
        findViewById(R.id.numpadEnter).setOnClickListener(new NumpadClickListener(this, 0));
        findViewById(R.id.numpadEsc).setOnClickListener(new NumpadClickListener(this, 1));

        FrameLayout numpadAdContainer = findViewById(R.id.adContainer);
        // The banner is requested last, after every key is wired, so a slow or failed ad load
        // cannot delay the keypad setup.
        AdMobHelper.loadBanner(this, numpadAdContainer);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The connection is a shared instance that can change while this screen is in the
        // background, so the header is redrawn each time the activity returns to the foreground.
        updateConnectionStatus();
    }

    /**
     * When connected, shows the target's name with a Connected hint in the success color.
     * Otherwise shows Not Connected with a Tap to Connect hint in the warning color. A call made
     * before onCreate has found the text views changes nothing.
     */
    public final void updateConnectionStatus() {
        if (statusText == null || hintText == null) return;
        if (connection.isConnected()) {
            statusText.setText(connection.getTargetName());
            hintText.setText("● Connected");
            hintText.setTextColor(getColor(R.color.success));
        } else {
            statusText.setText("Not Connected");
            hintText.setText("○ Tap to Connect");
            hintText.setTextColor(getColor(R.color.warning));
        }
    }

    /**
     * Plays key feedback on the window's decor view first, then passes keyCode and label to the
     * connection as a single PRESS with all three boolean flags false. No connection state is
     * checked here, so handling of an unconnected state is left to ConnectionManager.
     */
    public final void sendKey(int keyCode, String label) {
        Analytics.performKeyFeedback(this, getWindow().getDecorView());
        connection.sendKey(keyCode, label, "PRESS", false, false, false);
    }
}
