/*
 * Handles taps on the diagnostics screen, with kind choosing the action: 0 closes the screen, and
 * every other value only shows a short toast whose text depends on whether the connection manager
 * reports a live connection.
 */
package app.connect.ui;

import android.view.View;
import android.widget.Toast;

import com.welrobex.mousekeyboard.DiagnosticsActivity;
import com.welrobex.mousekeyboard.R;

import app.hid.ConnectionManager;

public final class DiagnosticsClickListener implements View.OnClickListener {
    public final int kind;
    public final DiagnosticsActivity activity;

    public DiagnosticsClickListener(DiagnosticsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DiagnosticsActivity diagnosticsActivity = activity;
        // Any kind other than 0 falls to the default branch, so a new action needs its own case
        // added above it.
        switch (kind) {
            case 0:
                diagnosticsActivity.finish();
                break;
            default:
                ConnectionManager cm = diagnosticsActivity.connectionManager;
                if (cm.isConnected()) {
                    Toast.makeText(diagnosticsActivity, "Measuring live ping…", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(diagnosticsActivity, R.string.toast_not_connected, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
