package com.google.android.material.behavior;


import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;


import androidx.customview.widget.ViewDragHelper;

/**
 * Drag callback for a SwipeDismissBehavior: it tracks one pointer, fades the child while it moves,
 * and settles it either back at its start or one full width away.
 */
public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
  public final SwipeDismissBehavior behavior;

  public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
    this.behavior = behavior;
    // -1 means no pointer is captured, so tryCaptureView accepts any pointer until onViewCaptured
    // stores one.
    this.activePointerId = -1;
  }

  public int activePointerId;
  public int startLeft;

  @Override
  public final boolean tryCaptureView(View child, int pointerId) {
    // A view is captured only if no pointer is held, or the same pointer asks again, and
    // the behavior can swipe-dismiss the view.
    return (activePointerId == -1 || activePointerId == pointerId)
        && behavior.canSwipeDismissView(child);
  }

  @Override
  public final void onViewCaptured(View capturedChild, int activePointerId) {
    this.activePointerId = activePointerId;
    // Every later offset, clamp and dismiss target is measured from this left edge.
    startLeft = capturedChild.getLeft();
    // Prevent any parents of the captured view from intercepting the touch event so that we can get
    // all of the events for this gesture.
    ViewParent parent = capturedChild.getParent();
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(true);
    }
  }

  @Override
  public final void onViewDragStateChanged(int state) {}

  @Override
  public final void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
    // Alpha stays 1 up to the first offset, falls linearly, and is 0 from the second. Example:
    // width 200, e 0.1, f 0.6 gives 20 and 120, so an offset of 70 gives 1 - 50/100 = 0.5.
    float distance = child.getWidth() * behavior.alphaStartSwipeDistance;
    float startAlphaSwipeDistance = child.getWidth() * behavior.alphaEndSwipeDistance;
    float currentAlphaSwipeDistance = Math.abs(left - startLeft);
    float fraction;
    if (currentAlphaSwipeDistance <= distance) {
      fraction = 1f;
    } else if (currentAlphaSwipeDistance >= startAlphaSwipeDistance) {
      fraction = 0f;
    } else {
      fraction =
          1f
              - ((currentAlphaSwipeDistance - distance) / (startAlphaSwipeDistance - distance));
    }
    // The fraction is kept within 0..1 before it is used as alpha.
    fraction = Math.min(Math.max(0f, fraction), 1f);
    child.setAlpha(fraction);
  }

  @Override
  public final void onViewReleased(View child, float xvel, float yvel) {
    // Clearing the pointer on release lets the next gesture capture with any pointer.
    activePointerId = -1;
    int childWidth = child.getWidth();
    int targetLeft;
    boolean dismiss = false;
    // A nonzero horizontal velocity decides by direction alone. A zero velocity decides by how far
    // the view has moved.
    if (xvel != 0f) {
      boolean isRtl =
          child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
      boolean isDismissThresholdPassed;
      // Any direction, or start-to-end and end-to-start one direction each
      if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
        isDismissThresholdPassed = true;
      } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
        if (isRtl) {
          isDismissThresholdPassed = xvel < 0f;
        } else {
          isDismissThresholdPassed = xvel > 0f;
        }
      } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
        if (isRtl) {
          isDismissThresholdPassed = xvel > 0f;
        } else {
          isDismissThresholdPassed = xvel < 0f;
        }
      } else {
        isDismissThresholdPassed = false;
      }

      if (isDismissThresholdPassed) {
        dismiss = true;
        // The target is one full width past the start, on the side of the fling or of the
        // displacement.
        targetLeft =
            xvel < 0f || child.getLeft() < startLeft
                ? startLeft - childWidth
                : startLeft + childWidth;
      } else {
        dismiss = false;
        targetLeft = startLeft;
      }
    } else {
      int distance = child.getLeft() - startLeft;
      // Example: width 300 gives a threshold of 150, so a move of 150 px or more either way
      // dismisses.
      int thresholdDistance = Math.round(child.getWidth() * 0.5f);
      dismiss = Math.abs(distance) >= thresholdDistance;
      targetLeft =
          dismiss
              ? (child.getLeft() >= startLeft ? startLeft + childWidth : startLeft - childWidth)
              : startLeft;
    }

    boolean isSettlingDismiss = false;
    // The post happens only when this call returns true. It carries dismiss, which is false when
    // the view goes back to its start. A view already at its target is dismissed at once.
    if (behavior.viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
      isSettlingDismiss = dismiss;
      child.postOnAnimation(new SwipeSettleRunnable(behavior, child, isSettlingDismiss));
    } else if (dismiss && behavior.listener != null) {
      behavior.listener.onDismiss(child);
    }
  }

  @Override
  public final int clampViewPositionHorizontal(View child, int left, int dx) {
    int min;
    int max;

    boolean isRtl =
        child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    // With d 0 or 1 only one side is allowed, and RTL swaps that side. Any other d allows one
    // width either way.
    if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
      if (isRtl) {
        min = startLeft - child.getWidth();
        max = startLeft;
      } else {
        min = startLeft;
        max = startLeft + child.getWidth();
      }
    } else if (behavior.swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
      if (isRtl) {
        min = startLeft;
        max = startLeft + child.getWidth();
      } else {
        min = startLeft - child.getWidth();
        max = startLeft;
      }
    } else {
      min = startLeft - child.getWidth();
      max = startLeft + child.getWidth();
    }
    return Math.min(Math.max(min, left), max);
  }

  @Override
  public final int clampViewPositionVertical(View child, int top, int dy) {
    // Vertical movement is pinned to the current top.
    return child.getTop();
  }

  @Override
  public final int getViewHorizontalDragRange(View child) {
    // The horizontal drag range is one child width.
    return child.getWidth();
  }
}
