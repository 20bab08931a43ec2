/*
 * Smooth scroller for carousels whose behaviour depends on kind. For kind 0 it reports zero
 * distances and no scroll vector, and stops with a NullPointerException if the target is null. For
 * kind 1 it scrolls faster, caps the time of each step and aims at the SnapHelper's snap distance.
 * Callers must pass a target of the class that matches the kind, because each kind's branch casts
 * the target unchecked.
 */
package app.carousel;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.carousel.CarouselLayoutManager;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Kind 0 targets a CarouselLayoutManager and kind 1 a SnapHelper. Each override changes only its own kind
 * and defers the rest to LinearSmoothScroller.
 */
public final class CarouselSmoothScroller extends LinearSmoothScroller {
    /**
     * 0 or 1 as described above; any other value takes every default branch and behaves like a
     * plain LinearSmoothScroller.
     */
    public final int kind;
    /**
     * A CarouselLayoutManager for kind 0 and a SnapHelper for kind 1.
     */
    public final Object target;

    public CarouselSmoothScroller(int i, Context context, Object obj) {
        super(context);
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public int calculateDxToMakeVisible(View view, int i) {
        switch (this.kind) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.calculateDxToMakeVisible(view, i);
        }
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public int calculateDyToMakeVisible(View view, int i) {
        switch (this.kind) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return 0;
            default:
                return super.calculateDyToMakeVisible(view, i);
        }
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.kind) {
            case 1:
                // Milliseconds per pixel. At 400 dpi this gives 100 / 400 = 0.25 ms per pixel, so
                // denser screens scroll each pixel faster.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return super.calculateSpeedPerPixel(displayMetrics);
        }
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public int calculateTimeForScrolling(int i) {
        switch (this.kind) {
            case 1:
                // The base time comes from the speed above, and this caps it at 100 ms. For
                // example, 200 px at 0.25 ms per pixel gives 50 ms, which is under the cap.
                return Math.min(100, super.calculateTimeForScrolling(i));
            default:
                return super.calculateTimeForScrolling(i);
        }
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public PointF computeScrollVectorForPosition(int i) {
        switch (this.kind) {
            case 0:
                ((CarouselLayoutManager) this.target).getClass();
                return null;
            default:
                return super.computeScrollVectorForPosition(i);
        }
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        switch (this.kind) {
            case 1:
                SnapHelper snapHelper = (SnapHelper) this.target;
                // Holds the x and y distances that would bring the view to its snapped position.
                int[] b2 = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), view);
                int i = b2[0];
                int i2 = b2[1];
                // The longer of the two axes sets the time. With the time capped at 100, it is at most
                // ceil(100 / 0.3356) = 298.
                int timeForScroll = (int) Math.ceil(calculateTimeForScrolling(Math.max(Math.abs(i), Math.abs(i2))) / 0.3356);
                // A zero distance gives time 0 (0 / 0.3356 = 0), so no update is made. Otherwise
                // 200 px at 400 dpi gives ceil(50 / 0.3356) = 149 ms.
                if (timeForScroll > 0) {
                    DecelerateInterpolator decelerateInterpolator = this.mDecelerateInterpolator;
                    action.update(i, i2, timeForScroll, decelerateInterpolator);
                    return;
                }
                return;
            default:
                super.onTargetFound(view, state, action);
                return;
        }
    }
}
