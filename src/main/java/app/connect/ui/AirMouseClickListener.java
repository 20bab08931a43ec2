/*
 * Turns taps on the air-mouse screen into actions chosen by the action code fixed at construction:
 * 0 closes the activity, 1 toggles tracking, 2 recenters the cursor, 3 sends a left click and any
 * other code sends a right click. Every case works through the activity it holds, reading and
 * changing its gyroListener and connectionManager fields directly.
 */
package app.connect.ui;

import android.view.View;
import android.widget.Toast;

import app.analytics.Analytics;
import com.welrobex.mousekeyboard.AirMouseActivity;
import com.welrobex.mousekeyboard.R;
import app.hid.BluetoothClient;
import app.hid.ConnectionManager;
import app.hid.TcpClient;
import app.mouse.GyroMouseListener;
import app.protocol.ProtocolMessages;

public final class AirMouseClickListener implements View.OnClickListener {

    public final int action;
    public final AirMouseActivity activity;

    public AirMouseClickListener(AirMouseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AirMouseActivity activity = this.activity;

        switch (action) {
            case 0: {
                activity.finish();
                return;
            }
            case 1: {
                activity.toggleTracking();
                return;
            }
            case 2: {
                // Rebase the gyro state on the present pose: the current pitch and roll become the
                // previous ones and both smoothed values restart from zero.
                GyroMouseListener gyroMouseListener = activity.gyroListener;
                gyroMouseListener.prevPitch = gyroMouseListener.pitch;
                gyroMouseListener.prevRoll = gyroMouseListener.roll;
                gyroMouseListener.smoothedPitch = 0.0f;
                gyroMouseListener.smoothedRoll = 0.0f;

                ConnectionManager connectionManager = activity.connectionManager;
                // packetCount rises by one per recenter even when both clients send, and it still
                // rises when both clients are null and nothing goes out.
                if (connectionManager.state == ConnectionManager.STATE_CONNECTED) {
                    connectionManager.packetCount++;

                    TcpClient tcpClient = connectionManager.tcpClient;
                    if (tcpClient != null) {
                        tcpClient.send(ProtocolMessages.createMouseCenter());
                    }

                    BluetoothClient btClient = connectionManager.btClient;
                    if (btClient != null) {
                        btClient.send(ProtocolMessages.createMouseCenter());
                    }
                }

                // Haptic feedback, the pulse and the toast run whether or not the recenter was
                // sent.
                Analytics.performHapticFeedback(activity, activity.getWindow().getDecorView());

                View centerBtn = activity.findViewById(R.id.centerBtn);
                if (centerBtn != null) {
                    // Grows the button to 1.4x over 120 ms, then ViewRunnable kind 0 shrinks it
                    // back to 1.0 over 160 ms, a 280 ms pulse in all.
                    centerBtn.animate().scaleX(1.4f).scaleY(1.4f).setDuration(120)
                            .withEndAction(new ViewRunnable(centerBtn, 0)).start();
                }

                Toast.makeText(activity, "🎯 Cursor recentered to screen center!", Toast.LENGTH_SHORT).show();
                return;
            }
            case 3: {
                Analytics.performHapticFeedback(activity, activity.getWindow().getDecorView());
                // No connection state is checked here, unlike case 2; the click goes straight to
                // the connection manager.
                activity.connectionManager.sendMouseButton("LEFT", "CLICK");
                return;
            }
            // Any code other than 0 to 3, such as 4 or -1, lands here and sends a right click.
            default: {
                Analytics.performHapticFeedback(activity, activity.getWindow().getDecorView());
                activity.connectionManager.sendMouseButton("RIGHT", "CLICK");
                return;
            }
        }
    }
}
