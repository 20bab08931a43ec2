/*
 * Turns gyroscope readings into relative mouse moves. Each gyroscope event that arrives while
 * active is set goes through four steps: small changes are zeroed, the value is low-pass smoothed,
 * it is scaled by 45 and by sensitivity, and it is sent through the AirMouseActivity held in the
 * owner callback. The send happens only while that activity is tracking. stop() clears active and
 * unregisters the listener.
 */
package app.mouse;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import ui.MotionCallback;
import com.welrobex.mousekeyboard.AirMouseActivity;

public final class GyroMouseListener implements SensorEventListener {
    public final SensorManager sensorManager;
    public final Sensor gyroSensor;
    public boolean active = false;
    public float sensitivity = 1.5f;
    public float prevPitch = 0f;
    public float prevRoll = 0f;
    public float pitch = 0f;
    public float roll = 0f;
    public float smoothedPitch = 0f;
    public float smoothedRoll = 0f;
    public final MotionCallback owner;

    public GyroMouseListener(AirMouseActivity activity, MotionCallback owner) {
        this.sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // gyroSensor stays null when there is no sensor service or no gyroscope, which is why
        // stop() checks it before unregistering.
        this.gyroSensor = sensorManager != null
                ? sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
                : null;
        this.owner = owner;
    }

    public final synchronized void stop() {
        if (active && gyroSensor != null) {
            active = false;
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (!active || event.sensor.getType() != Sensor.TYPE_GYROSCOPE)
            return;
        // Axis 1 feeds pitch and axis 0 feeds roll; the difference from the stored previous value
        // is what gets filtered below.
        pitch = event.values[1];
        roll = event.values[0];
        float deltaPitch = pitch - prevPitch;
        float deltaRoll = roll - prevRoll;
        // Dead zone against jitter, then low-pass smoothing of the rates.
        if (Math.abs(deltaPitch) < 0.04f)
            deltaPitch = 0f;
        if (Math.abs(deltaRoll) < 0.04f)
            deltaRoll = 0f;
        // The smoothing keeps 65% of the old value. For example, from 0 with a delta of 0.2,
        // smoothedPitch becomes 0.07, and with sensitivity 1.5, dx = round(-0.07*45*1.5) =
        // round(-4.725) = -5.
        smoothedPitch = smoothedPitch * 0.65f + deltaPitch * 0.35000002f;
        smoothedRoll = smoothedRoll * 0.65f + deltaRoll * 0.35000002f;
        int dx = Math.round(-smoothedPitch * 45.0f * sensitivity);
        int dy = Math.round(-smoothedRoll * 45.0f * sensitivity);
        // Moves that round to zero on both axes are skipped, so nothing is sent while the device
        // is still.
        if ((dx != 0 || dy != 0) && owner != null) {
            AirMouseActivity airMouse = (AirMouseActivity) owner.value;
            if (airMouse.tracking) {
                airMouse.connectionManager.sendMouseMove(dx, dy);
            }
        }
    }
}
