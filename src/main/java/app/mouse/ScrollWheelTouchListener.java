/*
 * Handles touches on a scroll-wheel bar button. Pressing down scrolls once and starts a repeat,
 * and lifting or cancelling stops the repeat. The mode fixed at construction picks the direction,
 * and the repeat amount is +120 for up or -120 for down; target must be a ScrollWheelBarView.
 */
package app.mouse;

import android.view.MotionEvent;
import android.view.View;

import com.welrobex.mousekeyboard.input.ScrollWheelBarView;

/**
 * Mode 0 scrolls up, any other mode scrolls down.
 */
public final class ScrollWheelTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public ScrollWheelTouchListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: {
                int s = ScrollWheelBarView.NO_FLAGS;
                ScrollWheelBarView wb = (ScrollWheelBarView) target;
                // getClass() throws NullPointerException if target is null, before any scrolling
                // happens.
                wb.getClass();
                int action = event.getAction();
                // Action codes 0, 1 and 3 are MotionEvent's ACTION_DOWN, ACTION_UP and
                // ACTION_CANCEL; any other action, such as a move, is not consumed.
                if (action == 0) {
                    wb.scrollUp();
                    wb.startRepeat(120);
                    return true;
                } else if (action == 1 || action == 3) {
                    wb.stopRepeat();
                    return true;
                }
                return false;
            }
            default: {
                int s = ScrollWheelBarView.NO_FLAGS;
                ScrollWheelBarView wb = (ScrollWheelBarView) target;
                wb.getClass();
                int action = event.getAction();
                if (action == 0) {
                    wb.scrollDown();
                    // The negative amount makes the repeat run downward, mirroring the +120 of
                    // mode 0.
                    wb.startRepeat(-120);
                    return true;
                } else if (action == 1 || action == 3) {
                    wb.stopRepeat();
                    return true;
                }
                return false;
            }
        }
    }
}
