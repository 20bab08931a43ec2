/*
 * Shows live statistics for the current PC link. refreshStats reads latency, endpoint, packet
 * count and connection start time from the shared ConnectionManager and formats them into the text
 * views. It runs once in onCreate and again on each state change or latency report while the
 * screen is in the foreground. A LatencyPoller is also posted on a main-thread handler one second
 * after creation and removed in onDestroy.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.ads.AdMobHelper;
import app.analytics.Analytics;
import app.connect.ui.DiagnosticsClickListener;
import app.core.LatencyPoller;
import app.hid.ConnectionListener;
import app.hid.ConnectionManager;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class DiagnosticsActivity extends AppCompatActivity implements ConnectionListener {
  public ConnectionManager connectionManager;

  public TextView latencyText;
  public TextView latencyHint;
  public TextView packetCountText;
  public TextView uptimeText;
  public TextView endpointText;

  /**
   * Bound to the main looper so posted work runs on the UI thread, where views may be changed.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final LatencyPoller latencyPoller = new LatencyPoller(7, this);

  /**
   * Colours the value by band: under 15 gets the primary colour, 15 to 49 the secondary, and 50
   * and above the tertiary. A reading of 20, for example, gets the "Good" hint in secondary. The
   * figure shown is connectionManager.lastSeenTime, printed with an ms suffix.
   */
  public final void refreshStats() {
    if (connectionManager.isConnected()) {
      long latency = connectionManager.lastSeenTime;
      latencyText.setText(latency + " ms");

      if (latency < 15L) {
        latencyHint.setText("Excellent local Wi-Fi latency (<15ms). Ideal for real-time cursor control.");
        latencyText.setTextColor(getColor(R.color.md_theme_primary));
      } else if (latency < 50L) {
        latencyHint.setText("Good Wi-Fi responsiveness. Fast and smooth.");
        latencyText.setTextColor(getColor(R.color.md_theme_secondary));
      } else {
        latencyHint.setText("Moderate latency. Ensure phone and PC are close to Wi-Fi router.");
        latencyText.setTextColor(getColor(R.color.md_theme_tertiary));
      }

      endpointText.setText("PC Endpoint: " + connectionManager.getTargetName() + " (" + connectionManager.address + ":"
          + connectionManager.port + ")");

      packetCountText.setText(String.valueOf(connectionManager.packetCount));

      // A connectedAt of 0 counts as no start time and shows zero uptime. Otherwise the elapsed
      // seconds are split into hours, minutes and seconds, so 3725 seconds prints 01:02:05;
      // Locale.US keeps the digits ASCII.
      long start = connectionManager.connectedAt;
      long seconds = 0L;
      if (start != 0L) {
        seconds = (System.currentTimeMillis() - connectionManager.connectedAt) / 1000L;
      }
      uptimeText.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, (seconds % 3600L) / 60L, seconds % 60L));
    } else {
      // The disconnected branch leaves the packet count showing its last value.
      latencyText.setText("-- ms");
      latencyText.setTextColor(getColor(R.color.md_theme_outline));
      latencyHint.setText("Not connected to a PC receiver.");
      endpointText.setText("PC Endpoint: Not Connected");
      uptimeText.setText("00:00:00");
    }
  }

  @Override
  public final void onStateChanged(int state, String msg) {
    refreshStats();
  }

  @Override
  public final void onPairingRequired() {
  }

  @Override
  public final void onLatency(long latencyMs) {
    refreshStats();
  }

  @Override
  public final void onError(String error) {
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_diagnostics);

    View mainLayout = findViewById(R.id.main);
    InsetsListener insetsListener = new InsetsListener(6);
    ViewCompat.setOnApplyWindowInsetsListener(mainLayout, insetsListener);

    connectionManager = ConnectionManager.getInstance(this);
    Analytics.trackScreen(this, "DiagnosticsActivity");

    ImageButton btnBack = findViewById(R.id.btn_back);
    btnBack.setOnClickListener(new DiagnosticsClickListener(this, 0));

    latencyText = findViewById(R.id.txt_latency_value);
    latencyHint = findViewById(R.id.txt_latency_hint);
    packetCountText = findViewById(R.id.txt_packet_count);
    uptimeText = findViewById(R.id.txt_uptime);
    endpointText = findViewById(R.id.txt_pc_endpoint);
    TextView connectionTypeText = findViewById(R.id.txt_connection_type);

    View btnStopService = findViewById(R.id.btn_stop_service);

    btnStopService.setOnClickListener(new DiagnosticsClickListener(this, 1));

    refreshStats();

    // The first poll runs one second after the initial refresh; onDestroy removes any pending post
    // so it cannot run after the screen is gone.
    handler.postDelayed(latencyPoller, 1000L);

    // Banner ad
    ViewGroup adContainer = findViewById(R.id.ad_container);
    AdMobHelper.loadBanner(this, adContainer);

    // Native Ad Loading
    ViewGroup nativeAdLayout = findViewById(R.id.native_ad_container);
    AdMobHelper.loadNativeAd(this, nativeAdLayout);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    handler.removeCallbacks(latencyPoller);
  }

  /**
   * Listener registration spans onResume to onPause, so state and latency callbacks refresh the
   * screen only while it is in the foreground.
   */
  @Override
  public final void onPause() {
    super.onPause();
    connectionManager.listeners.remove(this);
  }

  @Override
  public final void onResume() {
    super.onResume();
    connectionManager.addListener(this);
  }
}
