/*
 * Maps a tap on a presentation-control button to one of seven actions, chosen by a code fixed at
 * construction. Code 0 closes the screen. Every other code passes a command name to the activity's
 * sendPresentationAction.
 */
package app.connect.ui;

import android.view.View;

import com.welrobex.mousekeyboard.PresentationActivity;

public final class PresentationClickListener implements View.OnClickListener {
    public final int action;
    public final PresentationActivity activity;

    public PresentationClickListener(PresentationActivity presentationActivity, int action) {
        this.action = action;
        this.activity = presentationActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PresentationActivity presentationActivity = this.activity;
        switch (this.action) {
            case 0:
                presentationActivity.finish();
                break;
            case 1:
                presentationActivity.sendPresentationAction("NEXT");
                break;
            case 2:
                presentationActivity.sendPresentationAction("PREV");
                break;
            case 3:
                presentationActivity.sendPresentationAction("START");
                break;
            case 4:
                presentationActivity.sendPresentationAction("EXIT");
                break;
            case 5:
                presentationActivity.sendPresentationAction("BLACK_SCREEN");
                break;
            default:
                // Any code other than 0 to 5 sends WHITE_SCREEN, so an unknown code still sends a
                // command rather than doing nothing.
                presentationActivity.sendPresentationAction("WHITE_SCREEN");
                break;
        }
    }
}
