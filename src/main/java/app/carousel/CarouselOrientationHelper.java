package app.carousel;

import M1.e_2;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselOrientationHelper extends e_2 {
    public final int kind;
    public final CarouselLayoutManager layoutManager;

    public CarouselOrientationHelper(CarouselLayoutManager carouselLayoutManager, int i) {
        // Kind 1 passes 0 to the super constructor; every other kind passes 1.
        super(i == 1 ? 0 : 1, 0);
        this.kind = i;
        this.layoutManager = carouselLayoutManager;
    }

    /**
     * Kind 0 pins e and d at 0 and takes b from D(). Other kinds pin b at 0 and take e from F().
     */
    @Override // M1.e_2
    public final int e() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                return this.layoutManager.F();
        }
    }

    @Override // M1.e_2
    public final int c() {
        switch (this.kind) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // Padding is subtracted only on the kind's own axis. For kind 0, c is n minus E();
                // for other kinds, a is o minus C().
                return carouselLayoutManager.n - carouselLayoutManager.E();
            default:
                return this.layoutManager.n;
        }
    }

    @Override // M1.e_2
    public final int d() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                // d is n only when F0() is true, otherwise 0.
                if (carouselLayoutManager.F0()) {
                    return carouselLayoutManager.n;
                }
                return 0;
        }
    }

    @Override // M1.e_2
    public final int b() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.D();
            default:
                return 0;
        }
    }

    @Override // M1.e_2
    public final int a() {
        switch (this.kind) {
            case 0:
                return this.layoutManager.o;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.o - carouselLayoutManager.C();
        }
    }
}
