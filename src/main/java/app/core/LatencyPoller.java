/*
 * A Runnable whose kind field picks one of three jobs, and each job casts owner to its own screen.
 * Kinds 7 and 8 post the same instance again after a one-second delay, so they repeat until the
 * owner removes this object from its handler. Any other kind runs once when the long-press delay
 * ends.
 */
package app.core;

import java.util.Locale;

import app.analytics.Analytics;

import com.welrobex.mousekeyboard.DiagnosticsActivity;
import com.welrobex.mousekeyboard.PresentationActivity;
import com.welrobex.mousekeyboard.input.TouchpadView;

/**
 * Kind 7 redraws the diagnostics and runs again every second until the screen removes it. Kind 8
 * is the presentation timer: one more second in pendingCount, shown as mm:ss, every second. Kind
 * 10 is the touchpad's long press: it starts a drag (the listener's releaseRight, which presses
 * the left button) with a haptic.
 */
public final class LatencyPoller implements Runnable {

    public final int kind;
    public final Object owner;

    public LatencyPoller(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only 7 and 8 are matched exactly; every other kind takes the touchpad branch.
        switch (kind) {
            case 7: {
                DiagnosticsActivity activity = (DiagnosticsActivity) owner;
                activity.refreshStats();
                // Because this same instance is posted again, the screen's
                // handler.removeCallbacks(this) is the only way to stop the loop.
                activity.handler.postDelayed(this, 1000L);
                return;
            }
            case 8: {
                PresentationActivity activity = (PresentationActivity) owner;
                // The count is incremented before display, so the first tick shows 00:01; a count
                // that reaches 60 shows 01:00, and 3725 shows 62:05 because minutes are not
                // wrapped.
                int seconds = ++activity.pendingCount;
                // Locale.US keeps the digits ASCII whatever the device language.
                activity.timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                activity.handler.postDelayed(this, 1000L);
                return;
            }
            default: {
                TouchpadView view = (TouchpadView) owner;
                // The flag is set before the listener call, so touch handling already treats the
                // gesture as a drag; the haptic comes even when no listener is attached.
                view.dragging = true;
                Analytics.performHaptic(view.getContext(), view);
                if (view.listener != null) view.listener.releaseRight();
            }
        }
    }
}
