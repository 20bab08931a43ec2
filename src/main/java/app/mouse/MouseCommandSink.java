package app.mouse;

/**
 * moveBy takes a relative offset; scrollBy takes a count of clicks.
 */
public interface MouseCommandSink {
    void moveBy(int dx, int dy);
    void scrollBy(int clicks);
    void pressLeft();
    void releaseLeft();
    void pressRight();
    void releaseRight();
    void pressMiddle();
}
