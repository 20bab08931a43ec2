package com.welrobex.mousekeyboard.input;

import app.core.LatencyPoller;

import app.mouse.MouseCommandSink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touchpad view supporting:
 * - Single finger: move cursor
 * - Single tap and double tap
 * - Long press (scheduled task)
 * - Two finger scroll: scroll wheel
 * - Two finger tap
 */
public class TouchpadView extends View {

    public MouseCommandSink listener;

    // Sensitivity and acceleration
    public float sensitivity = 1.2f;
    public boolean accelerationEnabled = true;
    public boolean locked = false;

    // Touch tracking
    public float lastX, lastY;
    public float lastScrollY = 0f;
    public boolean dragging = false;
    public boolean moved = false;
    public int pointerCount = 0;

    // Gesture detection
    public long lastTapTime = 0;

    // Time of the last single tap; reset after a double tap
    public long lastTapUpTime = 0;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LatencyPoller longPressTask = new LatencyPoller(10, this);

    // Minimum move threshold (pixels) to distinguish tap from drag
    public final int touchSlop;
    public final int doubleTapTimeout;

    public TouchpadView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // While locked the down event is not consumed, so no further events of that gesture arrive
        // here.
        if (locked) return false;

        // During ACTION_POINTER_UP the count still includes the lifting finger, so 2 there means
        // going from two fingers to one.
        pointerCount = event.getPointerCount();
        int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Records when the finger went down. ACTION_UP uses it to measure how long the
                // press lasted.
                lastTapTime = System.currentTimeMillis();
                moved = false;
                // Schedule long press
                handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                return true;

            case MotionEvent.ACTION_POINTER_DOWN:
                handler.removeCallbacks(longPressTask);
                // Two-finger scroll start
                if (pointerCount == 2) {
                    lastScrollY = (event.getY(0) + event.getY(1)) / 2f;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (pointerCount == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    float dx = x - lastX;
                    float dy = y - lastY;
                    double distance = Math.hypot(dx, dy);
                    // Slop is measured from the down point: lastX/lastY stay there until moved is
                    // set. Once exceeded, moved stays true until the next down, so later small
                    // moves still move the cursor.
                    if (distance > touchSlop) {
                        moved = true;
                        handler.removeCallbacks(longPressTask);
                    }
                    if (moved && listener != null) {
                        int moveX = applyAcceleration(dx);
                        int moveY = applyAcceleration(dy);
                        listener.moveBy(moveX, moveY);
                    }
                    if (moved) {
                        lastX = x;
                        lastY = y;
                    }
                } else if (pointerCount == 2) {
                    // Two-finger scroll
                    handler.removeCallbacks(longPressTask);
                    float currentY = (event.getY(0) + event.getY(1)) / 2f;
                    float deltaScroll = currentY - lastScrollY;
                    // lastScrollY is updated only when a scroll is sent, so slow movement
                    // accumulates until it passes 8px. Moving up scrolls positive: a -10px change
                    // sends 60 units.
                    if (Math.abs(deltaScroll) > 8) {
                        moved = true;
                        int scrollUnits = (int) (-deltaScroll * 6);
                        if (listener != null) listener.scrollBy(scrollUnits);
                        lastScrollY = currentY;
                    }
                }
                return true;

            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressTask);
                long now = System.currentTimeMillis();
                long elapsed = now - lastTapTime;

                if (dragging) {
                    dragging = false;
                    if (listener != null) listener.pressMiddle();
                } else if (!moved && elapsed < 300) {
                    // Single or double tap
                    if (now - lastTapUpTime < doubleTapTimeout) {
                        // Double tap
                        if (listener != null) listener.pressLeft();
                        lastTapUpTime = 0; // Reset so triple-tap doesn't double-fire
                    } else {
                        lastTapUpTime = now;
                        if (listener != null) listener.pressRight();
                    }
                }
                return true;

            case MotionEvent.ACTION_POINTER_UP:
                if (pointerCount == 2) {
                    // The finger that stays carries on from where it is, not from before the scroll.
                    int stays = 1 - event.getActionIndex();
                    lastX = event.getX(stays);
                    lastY = event.getY(stays);
                }
                // Fires only when the second of two fingers lifts and neither scroll nor cursor
                // movement happened.
                if (pointerCount == 2 && !moved) {
                    // Two-finger tap
                    if (listener != null) listener.releaseLeft();
                    moved = true; // the last finger's lift is then not also a tap
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(longPressTask);
                if (dragging) {
                    dragging = false;
                    if (listener != null) listener.pressMiddle();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public final int applyAcceleration(float value) {
        float scaled = value * sensitivity;
        if (accelerationEnabled) {
            float abs = Math.abs(scaled);
            // Worked example with sensitivity 1.2: dx 10 scales to 12, multiplied by 1.2 gives
            // 14.4, rounded to 14. dx 20 scales to 24, multiplied by 1.4 gives 33.6, rounded to
            // 34.
            if (abs > 15) scaled *= 1.4f;
            else if (abs > 8) scaled *= 1.2f;
        }
        return Math.round(scaled);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Prevents the long-press task from running after the view leaves the window.
        handler.removeCallbacks(longPressTask);
        dragging = false;
    }

    // ── Public API ──

    public void setTouchpadListener(MouseCommandSink l) { this.listener = l; }
    public void setSensitivity(float s) { this.sensitivity = s; }
    public void setAccelerationEnabled(boolean e) { this.accelerationEnabled = e; }
    public void setLocked(boolean locked) {
        this.locked = locked;
        // Locking mid-drag ends the drag at once, because a locked view receives no up event.
        if (locked && dragging) {
            dragging = false;
            if (listener != null) listener.pressMiddle();
        }
    }
}
