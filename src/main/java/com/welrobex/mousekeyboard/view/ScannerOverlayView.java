/*
 * Draws a darkened layer over the whole view with a clear rounded-square window, cyan corner
 * brackets around it, and a horizontal line that sweeps up and down inside the window.
 * onSizeChanged sizes and places frameRect and replaces the animator. Each animator update stores
 * scanLineY and invalidates, and onDraw paints from frameRect and scanLineY alone. Detaching
 * cancels and drops the animator, and attaching again at a known size rebuilds it through
 * onSizeChanged. getFrameRect returns the same RectF instance that onSizeChanged updates.
 */
package com.welrobex.mousekeyboard.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ScannerOverlayView extends View {

    public static final int NO_FLAGS = 0;

    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The CLEAR mode erases pixels instead of painting, which is how the window is cut out of the
     * dim fill.
     */
    public final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint scanLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF frameRect = new RectF();
    public final Path framePath = new Path();

    /**
     * Set only by the animator; until the first update it stays 0 and the scan line is skipped
     * unless the frame starts above y=0.
     */
    public float scanLineY = 0f;
    public ValueAnimator animator;

    public final float cornerLength;
    public final float cornerRadius;
    public final float strokeWidth;

    public ScannerOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        float density = getResources().getDisplayMetrics().density;
        // Corner sizes are in dp; with brackets 32dp long and a 16dp radius, each bracket has 16dp
        // of straight edge on each side of its curve.
        cornerLength = 32 * density;
        cornerRadius = 16 * density;
        strokeWidth = 4 * density;

        // Dim outside the frame
        dimPaint.setColor(0xB8070B14);
        dimPaint.setStyle(Paint.Style.FILL);

        // Clear inside the frame
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Corner borders
        borderPaint.setColor(0xFF00E5FF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);

        scanLinePaint.setStyle(Paint.Style.STROKE);
        scanLinePaint.setStrokeWidth(3 * density);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float density = getResources().getDisplayMetrics().density;
        // Create a square frame, roughly 70% of width, maxed at 320dp
        float frameSize = Math.min(w * 0.70f, 320 * density);
        float left = (w - frameSize) / 2f;
        float top = (h - frameSize) / 2f - (20 * density); // shift slightly up from center
        frameRect.set(left, top, left + frameSize, top + frameSize);

        // Cancelling the old animator keeps a stale one from sweeping the previous frame's range.
        if (animator != null) animator.cancel();
        // Sweeps 10px inside the frame's top and bottom, 2200ms each way, reversing forever.
        animator = ValueAnimator.ofFloat(frameRect.top + 10, frameRect.bottom - 10);
        animator.setDuration(2200);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            scanLineY = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view reattached at its old size gets no onSizeChanged, so the animator is recreated here.
        if (animator == null && getWidth() > 0) {
            // The current size is passed as both new and old, so the frame and animator come out
            // as on a real resize.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // onAttachedToWindow recreates the animator on reattach.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first size pass has set a non-empty frame.
        if (frameRect.isEmpty()) return;

        float radius = cornerRadius;

        // Create an offscreen buffer to punch a transparent hole
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

        // Draw total dim background
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);

        // Erase the inside of the frame
        canvas.drawRoundRect(frameRect, radius, radius, clearPaint);

        // Restoring the layer composites the dim fill with its hole onto the canvas.
        canvas.restoreToCount(saveCount);

        // Draw corner brackets
        float l = frameRect.left;
        float t = frameRect.top;
        float r = frameRect.right;
        float b = frameRect.bottom;
        float len = cornerLength;

        framePath.reset();

        // Top-left corner
        framePath.moveTo(l, t + len);
        framePath.lineTo(l, t + radius);
        // Each bracket runs from len along one edge to radius short of the corner, curves through
        // the corner point with quadTo, then runs to len along the other edge.
        framePath.quadTo(l, t, l + radius, t);
        framePath.lineTo(l + len, t);

        // Top-right corner
        framePath.moveTo(r - len, t);
        framePath.lineTo(r - radius, t);
        framePath.quadTo(r, t, r, t + radius);
        framePath.lineTo(r, t + len);

        // Bottom-right corner
        framePath.moveTo(r, b - len);
        framePath.lineTo(r, b - radius);
        framePath.quadTo(r, b, r - radius, b);
        framePath.lineTo(r - len, b);

        // Bottom-left corner
        framePath.moveTo(l + len, b);
        framePath.lineTo(l + radius, b);
        framePath.quadTo(l, b, l, b - radius);
        framePath.lineTo(l, b - len);

        canvas.drawPath(framePath, borderPaint);

        // Draw scanline
        if (scanLineY > frameRect.top && scanLineY < frameRect.bottom) {
            // Built every frame because the gradient line follows scanLineY; the ends have zero
            // alpha and the middle is opaque, so the line fades out toward the frame's sides.
            scanLinePaint.setShader(new LinearGradient(
                    frameRect.left, scanLineY, frameRect.right, scanLineY,
                    new int[]{0x00E5FF, 0xFF00E5FF, 0x00E5FF},
                    new float[]{0.0f, 0.5f, 1.0f},
                    Shader.TileMode.CLAMP
            ));
            
            // In pixels, not dp, so the inset does not scale with density.
            float padding = 12f; // inner padding
            canvas.drawLine(frameRect.left + padding, scanLineY, frameRect.right - padding, scanLineY, scanLinePaint);
        }
    }

    public RectF getFrameRect() {
        // Callers receive this live instance, so they see the values from the latest
        // onSizeChanged.
        return frameRect;
    }
}
