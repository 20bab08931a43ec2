/*
 * Draws debug keylines over a RecyclerView laid out by a CarouselLayoutManager. It draws one line
 * for each entry in carouselItems, using a single Paint that onDrawOver reconfigures on every
 * pass. Each line runs along the carousel's cross axis, and its ends come from a
 * CarouselOrientationHelper built over the current layout manager. The layout manager must be a
 * CarouselLayoutManager, or the casts in onDrawOver throw.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;


import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;


public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    /**
     * An unmodifiable view over a new ArrayList, so nothing can be added through this field;
     * onDrawOver draws one line per element it holds.
     */
    public final List carouselItems = Collections.unmodifiableList(new ArrayList());
    /**
     * Shared by every draw; onDrawOver overwrites its stroke width and color each time, so the
     * constructor's values are only starting values.
     */
    public final Paint paint = new Paint();

    public CarouselDebugDecoration() {
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(Color.MAGENTA);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        Paint paint2 = this.paint;
        // Replaces the constructor's 5.0f with the Material keyline dimension, read in pixels from
        // the RecyclerView's resources.
        paint2.setStrokeWidth(recyclerView.getResources().getDimension(com.google.android.material.R.dimen.m3_carousel_debug_keyline_width));
        Iterator it = this.carouselItems.iterator();
        while (it.hasNext()) {
            it.next().getClass();
            // Blends magenta with weight 1 and blue with weight 0, channel by channel: alpha 255*1
            // + 255*0 = 255, red 255, green 0, blue 255, so the result is plain magenta.
            float alpha = Color.alpha(Color.MAGENTA) * 1.0f;
            float alpha2 = Color.alpha(Color.BLUE) * 0.0f;
            float red = Color.red(Color.MAGENTA) * 1.0f;
            float red2 = Color.red(Color.BLUE) * 0.0f;
            float green = Color.green(Color.MAGENTA) * 1.0f;
            float green2 = Color.green(Color.BLUE) * 0.0f;
            float blue = Color.blue(Color.MAGENTA) * 1.0f;
            float blue2 = Color.blue(Color.BLUE) * 0.0f;
            int alpha3 = (int) (alpha + alpha2);
            int red3 = (int) (red + red2);
            int green3 = (int) (green + green2);
            int blue3 = (int) (blue + blue2);
            paint2.setColor(Color.argb(alpha3, red3, green3, blue3));
            // isHorizontal picks the axis. True draws along y from the parent's top to its bottom at
            // x = 0; false draws along x from the parent's left to its right at y = 0.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal()) {
                // Kind 1 helper: the top is the top padding and the bottom is the height minus the
                // bottom padding. With height 600 and padding 16 on both sides, the line runs from
                // y=16 to y=584.
                canvas.drawLine(0.0f, (float) new CarouselOrientationHelper((CarouselLayoutManager) recyclerView.getLayoutManager(), 1).getParentTop(), 0.0f, (float) new CarouselOrientationHelper((CarouselLayoutManager) recyclerView.getLayoutManager(), 1).getParentBottom(), paint2);
            } else {
                // Kind 0 helper: the left is the left padding and the right is the width minus the
                // right padding, so the line stays inside the horizontal padding.
                canvas.drawLine((float) new CarouselOrientationHelper((CarouselLayoutManager) recyclerView.getLayoutManager(), 0).getParentLeft(), 0.0f, (float) new CarouselOrientationHelper((CarouselLayoutManager) recyclerView.getLayoutManager(), 0).getParentRight(), 0.0f, paint2);
            }
        }
    }
}
