/*
 * A Runnable that takes one scroll step per run and posts itself again, so a held arrow repeats.
 * Kind is not read.
 */
package scroll;

import com.welrobex.mousekeyboard.input.ScrollWheelBarView;

/**
 * Kind 1: while an arrow of the scroll-wheel bar is held, one more step (up for a positive delta,
 * down otherwise) every 100 ms. It posts itself again, so the bar's stopRepeat can remove it.
 */
public final class ScrollRepeatTask implements Runnable {

    public final int delta;
    public final int kind;
    public final Object owner;

    public ScrollRepeatTask(int delta, int kind, Object owner) {
        this.delta = delta;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        ScrollWheelBarView bar = (ScrollWheelBarView) owner;
        // Only the sign of delta is used: 3 scrolls up once, and 0 or a negative value scrolls
        // down.
        if (delta > 0) bar.scrollUp();
        else bar.scrollDown();
        // The first step comes when this runs; further steps follow every 100 ms until the same
        // instance is removed.
        bar.handler.postDelayed(this, 100);
    }
}
