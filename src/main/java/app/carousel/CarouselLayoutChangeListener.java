/*
 * Re-applies a CarouselLayoutManager's current alignment whenever the view it listens to changes
 * its bounds.
 */
package app.carousel;

import android.view.View;


import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {
    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager) {
        this.layoutManager = carouselLayoutManager;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // The new bounds (i..i4) are compared with the old ones (i5..i8); identical bounds do
        // nothing.
        if (!(i == i5 && i2 == i6 && i3 == i7 && i4 == i8)) {
            // Posted, so it runs later on the view's message queue rather than inside the layout
            // callback.
            view.post(() -> carouselLayoutManager.setCarouselAlignment(carouselLayoutManager.getCarouselAlignment()));
        }
    }
}
