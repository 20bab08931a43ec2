/*
 * Handles taps on the help screen: kind 0 closes it, and any other kind opens the product web page
 * in an external app, falling back to a toast that shows the link.
 */
package app.connect.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.welrobex.mousekeyboard.HelpActivity;

public final class HelpClickListener implements View.OnClickListener {
    public final int kind;
    public final HelpActivity activity;

    public HelpClickListener(HelpActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HelpActivity helpActivity = activity;
        switch (kind) {
            case 0:
                helpActivity.finish();
                break;
            default:
                helpActivity.getClass();
                try {
                    String webUrl = "https://product-site.example/";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    // The flag asks the system to start the viewer in a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    helpActivity.startActivity(intent);
                } catch (Exception e) {
                    String webUrl = "https://product-site.example/";
                    Toast.makeText(helpActivity, "Could not open browser. Link: " + webUrl, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
