/*
 * Handles the two buttons of the privacy policy screen: action 0 closes it, and any other value
 * opens the policy web page in a browser. If no app can take the link, startActivity throws and
 * the address is shown in a long toast instead.
 */
package app.connect.ui;

import android.view.View;

import com.welrobex.mousekeyboard.PrivacyPolicyActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final int action;
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyClickListener(PrivacyPolicyActivity privacyPolicyActivity, int action) {
        this.action = action;
        this.activity = privacyPolicyActivity;
    }

    @Override
    public final void onClick(final android.view.View view) {
        final PrivacyPolicyActivity privacyPolicyActivity = this.activity;
        switch (this.action) {
            case 0:
                // Closing returns to whichever screen opened the policy, such as the About screen.
                privacyPolicyActivity.finish();
                return;
            default:
                privacyPolicyActivity.getClass();
                try {
                    android.content.Intent intent = new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("https://app-policy.example/privacy"));
                    // Marks the view intent to start in a new task.
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    privacyPolicyActivity.startActivity(intent);
                    return;
                } catch (Exception unused) {
                    android.widget.Toast.makeText(privacyPolicyActivity, "Could not open browser. Link: https://app-policy.example/privacy", android.widget.Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}
