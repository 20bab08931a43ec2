/*
 * Handles taps on the About screen, choosing by the action code fixed at construction: 0 closes
 * the screen, 1 shares the app, 2 opens its store listing, and any other value opens the in-app
 * privacy policy. The screen builds one instance per button with the matching code, and every
 * branch acts through the stored activity.
 */
package app.connect.ui;

import android.view.View;

import com.welrobex.mousekeyboard.AboutActivity;
import com.welrobex.mousekeyboard.PrivacyPolicyActivity;
import com.welrobex.mousekeyboard.R;

public final class AboutClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes outside 0 to 2 all reach the privacy policy branch.
     */
    public final int action;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity aboutActivity, int action) {
        this.action = action;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(android.view.View view) {
        AboutActivity aboutActivity = this.activity;
        switch (this.action) {
            case 0:
                aboutActivity.finish();
                return;
            case 1:
                aboutActivity.getClass();
                try {
                    // Builds a plain-text send intent whose subject is the app name and whose body
                    // names the app and ends with a store address built from the package name. It
                    // is then wrapped in a chooser so the user picks the target app.
                    android.content.Intent intent = new android.content.Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", aboutActivity.getString(R.string.app_name));
                    StringBuilder sb = new StringBuilder();
                    sb.append("Check out ");
                    sb.append(aboutActivity.getString(R.string.app_name));
                    sb.append("! Turn your phone into a powerful wireless PC controller:\nhttps://play.google.com/store/apps/details?id=");
                    sb.append(aboutActivity.getPackageName());
                    intent.putExtra("android.intent.extra.TEXT", sb.toString());
                    aboutActivity.startActivity(android.content.Intent.createChooser(intent, "Share App via"));
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 2:
                aboutActivity.getClass();
                try {
                    // Tries the store app's own scheme first; when no app accepts it,
                    // startActivity throws and the web address of the same listing is tried
                    // instead.
                    aboutActivity.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("market://details?id=" + aboutActivity.getPackageName())));
                    return;
                } catch (Exception unused2) {
                    try {
                        aboutActivity.startActivity(new android.content.Intent("android.intent.action.VIEW", android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + aboutActivity.getPackageName())));
                        return;
                    } catch (Exception unused3) {
                        // If neither form can be opened, the tap silently does nothing.
                        return;
                    }
                }
            default:
                aboutActivity.getClass();
                // Opens the policy without finishing this screen, so back returns here.
                aboutActivity.startActivity(new android.content.Intent(aboutActivity, (java.lang.Class<?>) PrivacyPolicyActivity.class));
                return;
        }
    }
}
