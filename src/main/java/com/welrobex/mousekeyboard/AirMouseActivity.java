/*
 * Turns phone rotation into cursor movement. onCreate builds a GyroMouseListener with a
 * MotionCallback and the saved sensitivity, and the toggle button switches tracking through
 * toggleTracking. The activity's tracking flag and the listener's active flag are the shared
 * state: starting registers the listener with the sensor service, and stopping calls its stop
 * method. Leaving the screen pauses tracking, and destroying the screen calls stop again.
 */
package com.welrobex.mousekeyboard;

import app.insets.InsetsListener;

import app.settings.SettingsStore;

import app.ads.AdMobHelper;
import app.analytics.Analytics;
import app.connect.ui.AirMouseClickListener;
import ui.MotionCallback;
import app.hid.ConnectionManager;
import app.mouse.GyroMouseListener;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;

import androidx.appcompat.app.AppCompatActivity;

public class AirMouseActivity extends AppCompatActivity {
  public ConnectionManager connectionManager;
  public SettingsStore settings;
  public GyroMouseListener gyroListener;

  public boolean tracking = false;

  public Button toggleButton;
  public TextView statusText;

  /**
   * Flips between the paused and tracking states. It updates the button label and the status line,
   * and logs an air_mouse_toggle analytics event whose enabled flag matches the new state.
   */
  public final void toggleTracking() {
    Analytics.trackView(this, getWindow().getDecorView());
    if (tracking) {
      tracking = false;
      gyroListener.stop();
      toggleButton.setText(R.string.start_air_mouse);
      statusText.setText("Air Mouse paused. Tap Start to resume tracking.");
      Bundle bundle = new Bundle();
      bundle.putBoolean("enabled", false);
      Analytics.trackEvent(this, "air_mouse_toggle", bundle);
    } else {
      tracking = true;
      GyroMouseListener listener = gyroListener;
      // Register the gyroscope listener only once
      synchronized (listener) {
        if (!listener.active) {
          Sensor sensor = listener.gyroSensor;
          if (sensor != null) {
            listener.active = true;
            listener.sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
          }
        }
      }
      toggleButton.setText(R.string.pause_air_mouse);
      statusText.setText("🎯 Aim phone at screen. Moving cursor via motion!");
      Bundle bundle = new Bundle();
      bundle.putBoolean("enabled", true);
      Analytics.trackEvent(this, "air_mouse_toggle", bundle);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    EdgeToEdge.enable(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_air_mouse);

    View mainLayout = findViewById(R.id.main);
    InsetsListener insetsListener = new InsetsListener(3);
    ViewCompat.setOnApplyWindowInsetsListener(mainLayout, insetsListener);

    connectionManager = ConnectionManager.getInstance(this);
    settings = new SettingsStore(this);

    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    Analytics.trackScreen(this, "AirMouseActivity");

    ImageButton btnBack = findViewById(R.id.btn_back);
    btnBack.setOnClickListener(new AirMouseClickListener(this, 0));

    TextView sensorStatusText = findViewById(R.id.txt_sensor_status);
    TextView sensorAccuracyText = findViewById(R.id.txt_sensor_accuracy);
    toggleButton = findViewById(R.id.btn_toggle_air_mouse);
    Button btnCalibrate = findViewById(R.id.btn_calibrate);
    statusText = findViewById(R.id.txt_air_mouse_status);
    Button btnSensitivityMinus = findViewById(R.id.btn_sensitivity_minus);
    Button btnSensitivityPlus = findViewById(R.id.btn_sensitivity_plus);

    gyroListener = new GyroMouseListener(this, new MotionCallback(0, this));
    // Sensitivity comes from the stored value air_mouse_sensitivity and falls back to 1.5 when
    // nothing has been saved.
    gyroListener.sensitivity = settings.store.getFloat("air_mouse_sensitivity", 1.5f);

    // Toggle and calibrate get click handlers only when a gyroscope exists. Otherwise the toggle
    // is disabled and the screen explains the missing hardware, while the sensitivity buttons
    // below are wired in both cases.
    if (gyroListener.gyroSensor != null) {
      toggleButton.setOnClickListener(new AirMouseClickListener(this, 1));
      btnCalibrate.setOnClickListener(new AirMouseClickListener(this, 2));
    } else {
      sensorStatusText.setText("Gyroscope Sensor: Missing");
      sensorStatusText.setTextColor(getColor(R.color.md_theme_error));
      sensorAccuracyText.setText(R.string.no_gyro_msg);
      toggleButton.setEnabled(false);
      toggleButton.setText("Hardware Unavailable");
      statusText.setText("This device lacks gyroscope sensors. Please use Touchpad mode.");
    }

    btnSensitivityMinus.setOnClickListener(new AirMouseClickListener(this, 3));
    btnSensitivityPlus.setOnClickListener(new AirMouseClickListener(this, 4));

    // Banner ad
    FrameLayout adContainer = findViewById(R.id.ad_container);
    AdMobHelper.loadBanner(this, adContainer);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    gyroListener.stop();
  }

  @Override
  public final void onPause() {
    super.onPause();
    // Going through toggleTracking rather than stopping the listener directly keeps the button
    // text, status line and analytics in step. After returning, the user must tap Start again.
    if (tracking) {
      toggleTracking();
    }
  }
}
