/*
 * Turns touches on a vertical bar into scroll steps sent through the TouchpadActivity reached from
 * the listener, with visual feedback on the thumb and arrow icons. Every touch ends up in
 * onTouchEvent, because onInterceptTouchEvent claims all events. A press in the top or bottom zone
 * sends one step of 120 or -120 through scrollUp or scrollDown, then posts a ScrollRepeatTask
 * after REPEAT_DELAY_MS. A drag in the middle moves the thumb and turns travel into steps using
 * stepThreshold. Lifting or cancelling removes any pending task, clears the accumulators and
 * springs the thumb back to the centre.
 */
package com.welrobex.mousekeyboard.input;

import scroll.ScrollRepeatTask;

import app.touch.ThumbResetAction;

import app.connect.ui.ViewRunnable;

import app.mouse.ScrollWheelTouchListener;
import app.mouse.ScrollWheelListener;

import app.settings.SettingsStore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrobex.mousekeyboard.R;
import com.welrobex.mousekeyboard.TouchpadActivity;

/**
 * ScrollWheelBarView — Physical-looking scroll wheel bar.
 *
 * Layout (vertical):
 * ┌─────────────┐
 * │   ▲ (up)    │  scroll up button
 * ├─────────────┤
 * │   ═══════   │  drag surface — thumb slides up/down
 * │  ● thumb ●  │
 * │   ═══════   │
 * ├─────────────┤
 * │   ▼ (down)  │  scroll down button
 * └─────────────┘
 *
 * Interaction:
 * • Tap ▲  → scroll up one click (120 units)
 * • Tap ▼  → scroll down one click (-120 units)
 * • Drag thumb up/down → one scroll step per stepThreshold of travel
 *   (22dp by default, scaled by the sensitivity)
 * • Pressing ▲ or ▼ schedules a repeat task after 350ms
 */
public class ScrollWheelBarView extends FrameLayout {

    public static final int     NO_FLAGS           = 0;
    private static final int    REPEAT_DELAY_MS    = 350;

    // Config
    public float    sensitivity  = 1.0f;

    /**
     * Must be set through setScrollWheelListener before any step is sent; while it is null,
     * presses and drags only animate.
     */
    public ScrollWheelListener listener;

    // State
    public float  lastY          = 0f;
    /**
     * Up-drag pixels not yet spent on a step; it is cleared when the drag reverses, on each new
     * down, and on up or cancel.
     */
    public float  upAccumulator  = 0f;
    public float  downAccumulator = 0f;
    /**
     * Pixels of drag per scroll step; the constructor replaces this 28 with 22dp, and
     * setScrollSensitivity recomputes it.
     */
    public float  stepThreshold  = 28f;
    /**
     * Bound to the main looper, so the delayed repeat runs on the UI thread with the touch
     * handling.
     */
    public final Handler  handler  = new Handler(Looper.getMainLooper());
    /**
     * Kept so stopRepeat can remove the exact runnable that was posted; null means nothing is
     * pending.
     */
    public ScrollRepeatTask pendingRepeat = null;

    // Views
    public final View      thumbView;
    public final View      upButton;
    public final View      downButton;
    public final ImageView upIcon;
    public final ImageView downIcon;
    public final View      track;

    public ScrollWheelBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_scroll_wheel_bar, this, true);

        thumbView = findViewById(R.id.scroll_thumb_circle);
        upButton  = findViewById(R.id.scroll_btn_up);
        downButton= findViewById(R.id.scroll_btn_down);
        upIcon    = findViewById(R.id.scroll_btn_up_icon);
        downIcon  = findViewById(R.id.scroll_btn_down_icon);
        track     = findViewById(R.id.scroll_track);

        // At density 2 this gives 44px, so a 100px upward drag emits 2 steps and keeps 12px toward
        // the next one.
        stepThreshold = 22f * context.getResources().getDisplayMetrics().density;

        upButton.setOnTouchListener(new ScrollWheelTouchListener(0, this));
        downButton.setOnTouchListener(new ScrollWheelTouchListener(1, this));
    }

    // ── Auto-repeat ──

    public final void startRepeat(int delta) {
        // Removes any earlier pending task first, so only one is ever queued from here.
        stopRepeat();
        pendingRepeat = new ScrollRepeatTask(delta, 1, this);
        handler.postDelayed(pendingRepeat, REPEAT_DELAY_MS);
    }

    public final void stopRepeat() {
        if (pendingRepeat != null) {
            handler.removeCallbacks(pendingRepeat);
            pendingRepeat = null;
        }
    }

    // ── Scroll helpers ──

    public final void scrollUp() {
        // The listener must be a SettingsStore whose activity is a
        // TouchpadActivity, or the casts throw ClassCastException.
        if (listener != null) {
            ((TouchpadActivity) ((SettingsStore) listener).activity).connectionManager.sendScroll(120);
            // Runs only after the scroll has been sent, so the listener reacts to a step that has
            // already gone out.
            listener.onScrolled();
        }
        pulseView(upIcon);

        // Visual thumb nudge (relative)
        if (thumbView != null) {
            // Nudges the thumb 18px up over 80ms; the end action is a ThumbResetAction.
            thumbView.animate()
                    .translationY(-18f)
                    .setDuration(80)
                    .withEndAction(new ThumbResetAction(4, this))
                    .start();
        }
    }

    public final void scrollDown() {
        if (listener != null) {
            ((TouchpadActivity) ((SettingsStore) listener).activity).connectionManager.sendScroll(-120);
            listener.onScrolled();
        }
        pulseView(downIcon);

        if (thumbView != null) {
            // Mirrors scrollUp with an 18px downward nudge.
            thumbView.animate()
                    .translationY(18f)
                    .setDuration(80)
                    .withEndAction(new ThumbResetAction(4, this))
                    .start();
        }
    }

    public static void pulseView(View v) {
        if (v == null) return;
        // Scales the icon to 1.3x over 70ms and ends with a ViewRunnable; being static, it needs
        // nothing from the bar's state.
        v.animate().scaleX(1.3f).scaleY(1.3f).setDuration(70)
                .withEndAction(new ViewRunnable(v, 1))
                .start();
    }

    // ── Touch on entire bar ──

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming every event keeps the child views from handling the gesture, so the hit zones
        // below decide what a press means.
        return true; // we manage all children
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Stops an enclosing scrolling container from taking over the vertical drag once the bar
        // has the gesture.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        int action = event.getActionMasked();
        float y    = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                upAccumulator   = 0;
                downAccumulator = 0;
                // Determine if touching up button, down button, or drag zone
                stopRepeat();
                // A y above the up button's bottom edge counts as the up zone; below the down
                // button's top edge counts as down; anything between is the drag surface.
                if (upButton != null && y < upButton.getBottom()) {
                    scrollUp();
                    startRepeat(120);
                } else if (downButton != null && y > downButton.getTop()) {
                    scrollDown();
                    startRepeat(-120);
                } else if (thumbView != null) {
                    // Cancelling a running spring-back lets the drag start from the thumb's
                    // current offset, at full opacity.
                    thumbView.animate().cancel();
                    thumbView.setAlpha(1f);
                }
                return true;

            case MotionEvent.ACTION_MOVE: {
                float dy = y - lastY;
                lastY = y;

                // Visual: move thumb within bounds (relative delta)
                if (thumbView != null && track != null) {
                    float trackH = track.getHeight();
                    // Half the track less 24px: for a 200px track the thumb stays within ±76px of
                    // centre, and a track of 48px or less leaves the thumb still.
                    float maxTravel = (trackH / 2.0f) - 24f;
                    if (maxTravel > 0) {
                        float currentY = thumbView.getTranslationY();
                        float newTransY = Math.max(-maxTravel,
                                Math.min(currentY + dy, maxTravel));
                        thumbView.setTranslationY(newTransY);
                    }
                }

                // Scroll accumulation
                if (dy < 0) {
                    // A change of direction throws away progress the other way, so reversing
                    // mid-step never fires an old step.
                    downAccumulator = 0;
                    upAccumulator  += Math.abs(dy);
                    // A loop rather than an if, so one fast move event can emit several steps,
                    // each using up one threshold.
                    while (upAccumulator >= stepThreshold) {
                        upAccumulator -= stepThreshold;
                        if (listener != null) {
                            ((TouchpadActivity) ((SettingsStore) listener).activity).connectionManager.sendScroll(120);
                            listener.onScrolled();
                        }
                    }
                } else if (dy > 0) {
                    upAccumulator   = 0;
                    downAccumulator+= dy;
                    while (downAccumulator >= stepThreshold) {
                        downAccumulator-= stepThreshold;
                        if (listener != null) {
                            ((TouchpadActivity) ((SettingsStore) listener).activity).connectionManager.sendScroll(-120);
                            listener.onScrolled();
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removes a repeat still waiting to fire, so it never runs after the finger lifts.
                stopRepeat();
                upAccumulator   = 0;
                downAccumulator = 0;
                // Spring the thumb back to center
                if (thumbView != null) {
                    // Returns the thumb to centre and dims it slightly over 160ms.
                    thumbView.animate()
                            .translationY(0f)
                            .alpha(0.85f)
                            .setDuration(160)
                            .start();
                }
                return true;
        }
        // Pointer-down and other actions fall through to the default handling.
        return super.onTouchEvent(event);
    }

    public void setScrollWheelListener(ScrollWheelListener l) { this.listener = l; }
    public void setScrollSensitivity(float s) {
        // Clamped to 0.3–3.0.
        this.sensitivity  = Math.max(0.3f, Math.min(s, 3.0f)); // Clamp to sane range
        float density = getContext().getResources().getDisplayMetrics().density;
        // The threshold is 22dp divided by sensitivity, with a floor of 8dp: at sensitivity 3 the
        // 7.3dp result becomes 8dp, and at 0.3 it is about 73dp.
        stepThreshold = Math.max(8f * density, 22f / sensitivity * density);
    }
}
