/*
 * A callback that has no arguments, so a listener cannot tell an up step from a down step.
 */
package app.mouse;

/**
 * Told after each step the scroll-wheel bar sends.
 */
public interface ScrollWheelListener {
    void onScrolled();
}
