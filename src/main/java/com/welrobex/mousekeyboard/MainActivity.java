/*
 * Drives the home screen: it shows whether a PC is connected, opens the other screens, runs the IP
 * connect dialog and starts the ad consent check. onCreate binds most buttons to a
 * MainMenuClickListener that differs only by its number, then may reconnect to the last device in
 * history. While resumed the activity is a registered ConnectionListener; the state, latency and
 * error callbacks reach the UI thread through small Runnables, and refreshConnectionUi redraws the
 * status card from connectionManager. showConnectDialog and onRequestPermissionsResult share the
 * dialog fields, and onDestroy dismisses the newest dialog and releases the speech controller.
 */
package com.welrobex.mousekeyboard;

import app.touch.ThumbResetAction;

import app.error.ConnectionErrorTask;

import app.settings.SettingsStore;

import app.connect.ui.ExpandToggleClickListener;
import app.connect.ui.MainMenuClickListener;
import app.connect.ui.PingUpdateRunnable;
import app.connect.ui.ServiceFactory;

import app.hid.ConnectionListener;
import app.hid.ConnectionManager;

import app.pairing.ClientIdentity;
import app.pairing.PairedDevice;

import app.callback.SpeechCallback;

import app.speech.SpeechController;

import app.insets.InsetsListener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.analytics.Analytics;

import app.ads.AdMobHelper;

/**
 * MainActivity - Main connection screen with IP input.
 * Supports auto-reconnect and device history management.
 */
public class MainActivity extends AppCompatActivity implements ConnectionListener {
    public ConnectionManager connectionManager;
    /**
     * Device history and last used IP, read by the auto-reconnect in onCreate.
     */
    public ClientIdentity deviceRegistry;
    public SpeechController speechController;
    public SettingsStore settingsStore;

    public AlertDialog pairingDialog;
    public EditText ipAddressInput;
    public TextView dialogMessage;

    /**
     * connectedPanel, statusHeadline, statusDetail, connectedHint and actionLabel are used without
     * null checks in refreshConnectionUi, so the layout must provide them, while optionalPanel and
     * statusIcon may be absent.
     */
    public View connectedPanel;
    public View connectCard;
    public View optionalPanel;
    public TextView statusHeadline;
    public TextView statusDetail;
    public TextView connectedHint;
    public TextView actionLabel;
    public ImageView statusIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        View root = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsListener(9));

        connectionManager = ConnectionManager.getInstance(this);
        settingsStore = new SettingsStore(this);
        deviceRegistry = new ClientIdentity(this);

        Analytics.logScreen(this, "MainActivity");

        // Status card bindings
        connectedPanel = findViewById(R.id.connected_panel);
        statusHeadline = findViewById(R.id.status_headline);
        statusDetail = findViewById(R.id.status_detail);
        connectedHint = findViewById(R.id.status_hint_connected);
        connectCard = findViewById(R.id.status_card);
        optionalPanel = findViewById(R.id.status_actions);
        actionLabel = findViewById(R.id.status_action_label);
        statusIcon = findViewById(R.id.status_icon);

        connectCard.setOnClickListener(new MainMenuClickListener(this, 15));

        // The actions panel is optional in the layout, so its listener is set only when present;
        // refreshConnectionUi checks it the same way.
        if (optionalPanel != null) {
            optionalPanel.setOnClickListener(new MainMenuClickListener(this, 16));
        }

        View btnTouchpad = findViewById(R.id.btn_touchpad);
        if (btnTouchpad != null)
            btnTouchpad.setOnClickListener(new MainMenuClickListener(this, 17));
        View btnKeyboard = findViewById(R.id.btn_keyboard);
        if (btnKeyboard != null)
            btnKeyboard.setOnClickListener(new MainMenuClickListener(this, 18));

        findViewById(R.id.btn_drawer_settings).setOnClickListener(new MainMenuClickListener(this, 19));
        View btnMediaRemote = findViewById(R.id.btn_media_remote);
        if (btnMediaRemote != null)
            btnMediaRemote.setOnClickListener(new MainMenuClickListener(this, 20));

        // Check-in button
        findViewById(R.id.btn_checkin).setOnClickListener(new MainMenuClickListener(this, 0));

        // Primary action tiles
        findViewById(R.id.action_touchpad).setOnClickListener(new MainMenuClickListener(this, 4));
        findViewById(R.id.action_media_remote).setOnClickListener(new MainMenuClickListener(this, 5));
        findViewById(R.id.action_keyboard).setOnClickListener(new MainMenuClickListener(this, 6));

        // Secondary action tiles
        findViewById(R.id.action_settings).setOnClickListener(new MainMenuClickListener(this, 7));
        findViewById(R.id.action_help).setOnClickListener(new MainMenuClickListener(this, 8));

        // Collapsible section, toggled by its own button
        View collapsibleSection = findViewById(R.id.collapse_section);
        ImageView chevron = findViewById(R.id.collapse_chevron);
        NestedScrollView scrollView = findViewById(R.id.main_scroll_view);
        // The toggle is handed the section, its chevron and the enclosing scroll view it works on.
        findViewById(R.id.btn_collapse_toggle).setOnClickListener(new ExpandToggleClickListener(collapsibleSection, chevron, scrollView));

        findViewById(R.id.action_advanced_touchpad).setOnClickListener(new MainMenuClickListener(this, 10));
        findViewById(R.id.action_spotify).setOnClickListener(new MainMenuClickListener(this, 11));
        findViewById(R.id.action_power_point).setOnClickListener(new MainMenuClickListener(this, 12));

        findViewById(R.id.action_spellbook).setOnClickListener(new MainMenuClickListener(this, 1));
        findViewById(R.id.action_wordcraft).setOnClickListener(new MainMenuClickListener(this, 2));
        findViewById(R.id.action_truth_or_dare).setOnClickListener(new MainMenuClickListener(this, 3));

        // Because AdMobHelper.initialized is a static flag, only the first MainActivity created in
        // the process actually requests consent.
        checkConsentAndLoadAds();

        // Check if auto-reconnect is enabled
        boolean autoReconnect = settingsStore.store.getBoolean("auto_reconnect", true);

        // Load banner and native ad
        AdMobHelper.loadBanner(this, findViewById(R.id.ad_view));
        AdMobHelper.loadNativeAd(this, findViewById(R.id.native_ad_container));

        // Only attempt auto-reconnect if the feature is enabled and nothing is connected
        if (autoReconnect && !connectionManager.isConnected()) {
            // auto_reconnect defaults to true when never stored, so this block runs unless it was
            // saved as false; getLastConnectedIp is assumed never to return null, and an empty
            // result skips the attempt.
            String lastIp = deviceRegistry.getLastConnectedIp();
            if (!lastIp.isEmpty()) {
                // Validate the IP still exists in device history
                PairedDevice device = deviceRegistry.findDeviceByIp(lastIp);
                // Only an IP still found in history is dialed, using its stored port and a null
                // third argument; a device removed from history stops the attempt.
                if (device != null) {
                    connectionManager.connectWifi(device.getPort(), device.getIpAddress(), null);
                }
            }
        }
    }

    /**
     * Warns with a short toast when disconnected but starts the activity in either case.
     */
    public final void openActivity(Class<?> activityClass) {
        // Allow navigation without connection - activities will show "Not Connected"
        if (!connectionManager.isConnected()) {
            Toast.makeText(this, R.string.connect_first, Toast.LENGTH_SHORT).show();
        }
        startActivity(new Intent(this, activityClass));
    }

    /**
     * Builds a fresh dialog on every call. pairingDialog, ipAddressInput, dialogMessage and
     * speechController are overwritten and then refer to the newest dialog, which onDestroy dismisses
     * if it is still showing.
     */
    public final void showConnectDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog, not a view group, hosts the layout.
        View dialogLayout = inflater.inflate(R.layout.dialog_ip_input, null);

        // Pass the inflated view to the builder
        builder.setView(dialogLayout);

        pairingDialog = builder.create();

        ipAddressInput = dialogLayout.findViewById(R.id.ip_address_input);
        dialogMessage = dialogLayout.findViewById(R.id.dialog_message);
        View btnVoiceInput = dialogLayout.findViewById(R.id.btn_voice_input);
        Button btnCancel = dialogLayout.findViewById(R.id.btn_cancel);
        Button btnConnect = dialogLayout.findViewById(R.id.btn_connect);

        speechController = new SpeechController(this, new SpeechCallback(8, this));

        btnVoiceInput.setOnClickListener(new MainMenuClickListener(this, 9));

        btnConnect.setOnClickListener(new MainMenuClickListener(this, 13));

        btnCancel.setOnClickListener(new MainMenuClickListener(this, 14));

        pairingDialog.show();
    }

    @Override
    public final void onStateChanged(final int state, final String deviceName) {
        // State and name are ignored; the runnable built with 1 and this activity runs on the UI
        // thread, right away if already there, otherwise posted.
        runOnUiThread(new ThumbResetAction(1, this));
    }

    /**
     * Left empty, so a pairing request gets no reaction on this screen.
     */
    @Override
    public final void onPairingRequired() {
    }

    @Override
    public final void onLatency(final long latencyMs) {
        // The latency value travels inside the runnable so the UI is updated on the UI thread
        // whichever thread reports it.
        runOnUiThread(new PingUpdateRunnable(this, latencyMs, 0));
    }

    @Override
    public final void onError(final String message) {
        runOnUiThread(new ConnectionErrorTask(this, 2, message));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered only while resumed and removed in onPause, so changes missed in the
        // background are made up for by the refresh right after.
        connectionManager.addListener(this);
        refreshConnectionUi();
    }

    /**
     * Redraws the status card from the manager's current state, so it can run at any time; each
     * branch sets text and colors in full so nothing from the previous state remains.
     */
    public final void refreshConnectionUi() {
        boolean connected = connectionManager.isConnected();
        int textPrimary = getColor(R.color.textPrimary);

        if (connected) {
            connectedPanel.setVisibility(View.VISIBLE);
            connectedPanel.setBackgroundResource(R.drawable.bg_card_themed);
            statusHeadline.setText(R.string.status_connected);
            statusHeadline.setTextColor(textPrimary);
            statusDetail.setText(connectionManager.getTargetName());
            statusDetail.setTextColor(getColor(R.color.textSecondary));
            actionLabel.setText(R.string.action_disconnect);
            connectedHint.setVisibility(View.VISIBLE);

            // Determine transport type for icon
            boolean isBluetooth = "Bluetooth".equalsIgnoreCase(connectionManager.transport) || connectionManager.isHidTransport();
            // The Bluetooth icon is used when the transport string equals Bluetooth ignoring case,
            // for example "bluetooth", or when the HID transport is active; otherwise Wi-Fi.
            if (statusIcon != null) {
                statusIcon.setImageResource(isBluetooth ? R.drawable.ic_bluetooth : R.drawable.ic_wifi);
            }

            if (optionalPanel != null)
                optionalPanel.setVisibility(View.VISIBLE);
        } else {
            connectedPanel.setVisibility(View.GONE);
            statusHeadline.setText(R.string.status_disconnected);
            statusHeadline.setTextColor(textPrimary);
            statusDetail.setText(R.string.status_tap_connect);
            statusDetail.setTextColor(getColor(R.color.colorPrimaryDark));
            actionLabel.setText(R.string.action_connect);
            // Reset to WiFi icon for disconnected state
            if (statusIcon != null) {
                statusIcon.setImageResource(R.drawable.ic_wifi);
            }
            connectedHint.setVisibility(View.GONE);

            if (optionalPanel != null)
                optionalPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removes from the listeners collection directly, undoing the addListener in onResume.
        connectionManager.listeners.remove(this);
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the newest speech controller and dialog are reachable here; the null checks cover a
        // destroy before any dialog was opened.
        if (speechController != null) {
            speechController.release();
        }
        if (pairingDialog != null && pairingDialog.isShowing()) {
            pairingDialog.dismiss();
        }
    }
    
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 201 is handled; an empty result array, as for a cancelled request,
        // counts as denial, and a grant builds a fresh connect dialog.
        if (requestCode == 201) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showConnectDialog();
            } else {
                Toast.makeText(this, "Microphone permission required for voice input", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests a UMP consent information update once per process; the
     * callbacks continue with ad setup after consent is resolved.
     */
    private void checkConsentAndLoadAds() {
        // Skips when the activity is closing or the process has already started the check.
        if (isFinishing() || isDestroyed() || AdMobHelper.initialized)
            return;

        // Mark as started so the check is not triggered again
        AdMobHelper.initialized = true;

        // The flag is set before this block, so an exception here still leaves the check marked as
        // started and it is not retried in this process.
        try {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // In the UMP API the third argument is the success listener and the fourth the failure
            // listener.
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    new ServiceFactory(1, this),
                    new InsetsListener(20));
        } catch (Exception e) {
            // Catch any unexpected error — do NOT init AdMob without consent resolved
            Log.d("AdMobHelper", "UMP consent check skipped: " + e.getMessage());
        }
    }
}
