/*
 * Plain holder for a float start and end; both constructors leave them at 0, and the int argument
 * is ignored.
 */
package app.carousel;

public final class Range {
    public float end;
    public float start;

    public Range() {
    }

    public Range(int i) {
    }
}
