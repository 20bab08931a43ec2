/*
 * A holder that pairs a kind tag with the screen object; callers read both fields directly and
 * cast activity themselves.
 */
package app.compat;

/**
 * Carries the screen that a list's rows act on. Kind 8: the SavedDevicesActivity, which
 * SavedDeviceClickListener and DialogOkListener read back from {@code activity}.
 */
public final class ActivityHost {
    public final int kind;
    /**
     * Typed as Object, so a reader must cast it to the screen that its kind implies.
     */
    public final Object activity;

    public ActivityHost(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
