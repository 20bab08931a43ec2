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
    public final List carouselItems = Collections.unmodifiableList(new ArrayList());
    public final Paint paint = new Paint();

    public CarouselDebugDecoration() {
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(-65281);
    }

    @Override // q0.G_2
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        // The stroke width is re-read from resources on every draw. It replaces the 5 set in the
        // constructor.
        Paint paint2 = this.paint;
        paint2.setStrokeWidth(recyclerView.getResources().getDimension(com.google.android.material.R.dimen.m3_carousel_debug_keyline_width));
        Iterator it = this.carouselItems.iterator();
        while (it.hasNext()) {
            it.next().getClass();
            // Weights 1.0 and 0.0 make the blend equal the first color's channels exactly. The
            // second color adds nothing.
            float alpha = Color.alpha(-65281) * 1.0f;
            float alpha2 = Color.alpha(-16776961) * 0.0f;
            float red = Color.red(-65281) * 1.0f;
            float red2 = Color.red(-16776961) * 0.0f;
            float green = Color.green(-65281) * 1.0f;
            float green2 = Color.green(-16776961) * 0.0f;
            float blue = Color.blue(-65281) * 1.0f;
            float blue2 = Color.blue(-16776961) * 0.0f;
            // Casting to int truncates, but with whole-number weights nothing is lost.
            int alpha3 = (int) (alpha + alpha2);
            int red3 = (int) (red + red2);
            int green3 = (int) (green + green2);
            int blue3 = (int) (blue + blue2);
            paint2.setColor(Color.argb(alpha3, red3, green3, blue3));
            // E0() picks the axis. True draws along y from q.e() to q.a() at x = 0; false draws
            // along x from q.b() to q.c() at y = 0.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).isHorizontal()) {
                canvas.drawLine(0.0f, (float) new CarouselOrientationHelper((CarouselLayoutManager) recyclerView.getLayoutManager(), 1).e(), 0.0f, (float) new CarouselOrientationHelper((CarouselLayoutManager) recyclerView.getLayoutManager(), 1).a(), paint2);
            } else {
                canvas.drawLine((float) new CarouselOrientationHelper((CarouselLayoutManager) recyclerView.getLayoutManager(), 0).b(), 0.0f, (float) new CarouselOrientationHelper((CarouselLayoutManager) recyclerView.getLayoutManager(), 0).c(), 0.0f, paint2);
            }
        }
    }
}
