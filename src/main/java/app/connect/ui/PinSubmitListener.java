/*
 * Checks a typed pairing PIN and sends it to the connection manager. Non-digits are stripped, so
 * "123 456" becomes "123456", and anything other than exactly six digits only sets an error on the
 * field. A valid PIN disables the submit button, shows a verifying status, submits the PIN, and
 * replaces any pending timeout with a new MultiTaskRunnable posted on activity.pinView to run
 * after ten seconds. pinView must be set before a valid PIN is submitted, since postDelayed is
 * called on it without a null check.
 */
package app.connect.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrobex.mousekeyboard.ConnectActivity;
import com.welrobex.mousekeyboard.R;

public final class PinSubmitListener implements View.OnClickListener {
    public final ConnectActivity activity;
    public final EditText pinInput;
    public final Button submitButton;
    public final TextView statusView;

    public PinSubmitListener(ConnectActivity activity, EditText pinInput, Button submitButton, TextView statusView) {
        this.activity = activity;
        this.pinInput = pinInput;
        this.submitButton = submitButton;
        this.statusView = statusView;
    }

    @Override
    public final void onClick(View view) {
        ConnectActivity activity = this.activity;
        // Example: "12-34 56" gives "123456", while "12345" gives five digits and is rejected.
        String pin = pinInput.getText().toString().replaceAll("[^0-9]", "").trim();
        if (pin.length() != 6) {
            pinInput.setError("Enter 6-digit PIN (e.g. 123 456)");
        } else {
            // The button is not re-enabled here; that is left to whatever runs later.
            submitButton.setEnabled(false);
            submitButton.setText("Pairing…");
            if (statusView != null) {
                statusView.setText("Verifying PIN with PC…");
                statusView.setTextColor(activity.getColor(R.color.orange_dark));
                statusView.setVisibility(View.VISIBLE);
            }
            activity.connectionManager.submitPairingPin(pin);
            // Cancelling the earlier timeout first means at most one timeout from this listener is
            // pending; ConnectClickListener mode 3 removes the same task.
            if (!(activity.timeoutTask == null || activity.pinView == null)) {
                activity.pinView.removeCallbacks(activity.timeoutTask);
            }
            MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(activity, submitButton, statusView, 0);
            activity.timeoutTask = multiTaskRunnable;
            // 10000 ms, so the timeout runs ten seconds after the most recent valid submit.
            activity.pinView.postDelayed(multiTaskRunnable, 10000L);
        }
    }
}
