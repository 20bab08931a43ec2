/*
 * Runs a deferred action on one view, chosen by kind: kinds 0 and 1 animate the view back to
 * normal scale, over 160 and 90 ms, and any other kind asks the input method to show the soft
 * keyboard for it.
 */
package app.connect.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welrobex.mousekeyboard.input.ScrollWheelBarView;

public final class ViewRunnable implements Runnable {

    public final int kind;
    public final View view;

    public ViewRunnable(View view, int type) {
        this.kind = type;
        this.view = view;
    }

    @Override
    public final void run() {
        View view = this.view;
        switch (kind) {
            case 0: {
                // Used as the end action of the 1.4x grow in AirMouseClickListener, which undoes
                // that grow.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(160).start();
                return;
            }
            case 1: {
                int i = ScrollWheelBarView.NO_FLAGS;
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(90).start();
                return;
            }
            default: {
                InputMethodManager inputMethodManager = view.getContext().getSystemService(InputMethodManager.class);
                inputMethodManager.showSoftInput(view, 1);
                return;
            }
        }
    }
}
