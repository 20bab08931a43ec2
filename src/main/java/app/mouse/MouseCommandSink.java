package app.mouse;

/**
 * moveBy takes a relative offset; scrollBy takes a count of clicks.
 * TouchpadView calls pressRight on a tap (left click), pressLeft on a double tap (double click),
 * releaseLeft on a two-finger tap (right click), releaseRight when a long press starts a drag (left
 * button down) and pressMiddle when the drag ends (left button up).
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
