package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientationHelper {
    public final int kind;
    public final CarouselLayoutManager layoutManager;

    public CarouselOrientationHelper(CarouselLayoutManager carouselLayoutManager, int i) {
        this.kind = i;
        this.layoutManager = carouselLayoutManager;
    }

    /**
     * Kind 0 pins the top and the start at 0 and takes the left from the left padding. Other kinds pin
     * the left at 0 and take the top from the top padding.
     */
    public final int getParentTop() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                return this.layoutManager.getPaddingTop();
        }
    }

    public final int getParentRight() {
        switch (this.kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // Padding is subtracted only on the kind's own axis. For kind 0, the right is the
                // width minus the right padding; for other kinds, the bottom is the height minus the
                // bottom padding.
                return carouselLayoutManager.getWidth() - carouselLayoutManager.getPaddingRight();
            default:
                return this.layoutManager.getWidth();
        }
    }

    public final int getParentStart() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // The start is the width only in a right-to-left layout, otherwise 0.
                if (carouselLayoutManager.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    return carouselLayoutManager.getWidth();
                }
                return 0;
        }
    }

    public final int getParentLeft() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    public final int getParentBottom() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.getHeight();
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.getHeight() - carouselLayoutManager.getPaddingBottom();
        }
    }
}
