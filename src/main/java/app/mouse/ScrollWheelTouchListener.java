package app.mouse;

import android.view.MotionEvent;
import android.view.View;

import com.welrobex.mousekeyboard.input.ScrollWheelBarView;

import gesture.TapDetector;

/**
 * Mode 0 scrolls up, mode 1 scrolls down, and any other mode treats target as a TapDetector.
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
                // Throws NullPointerException at once if target is null.
                wb.getClass();
                int action = event.getAction();
                // Action 0 is DOWN: scroll once now, then repeat until UP (1) or CANCEL (3) stops
                // it.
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
            case 1: {
                int s = ScrollWheelBarView.NO_FLAGS;
                ScrollWheelBarView wb = (ScrollWheelBarView) target;
                wb.getClass();
                int action = event.getAction();
                if (action == 0) {
                    wb.scrollDown();
                    wb.startRepeat(-120);
                    return true;
                } else if (action == 1 || action == 3) {
                    wb.stopRepeat();
                    return true;
                }
                return false;
            }
            default: {
                TapDetector td = (TapDetector) target;
                td.getClass();
                if (event.getAction() == 1) {
                    // A negative difference, when the clock moved back, also clears the flag.
                    long diff = System.currentTimeMillis() - td.lastTapTime;
                    // The flag stays set only when this tap follows the previous one within 300 ms.
                    if (!(diff >= 0 && diff <= 300)) {
                        td.doubleTap = false;
                    }
                    // onTap sees doubleTap still true only for a quick second tap. The flag is
                    // then set for the next tap.
                    td.onTap();
                    td.doubleTap = true;
                    td.lastTapTime = System.currentTimeMillis();
                }
                // Not consumed, so the view still handles the touch.
                return false;
            }
        }
    }
}
