/*
 * A holder of a kind tag and an untyped owner, with no behaviour of its own. Readers cast manager
 * to the type that its kind implies.
 */
package app.compat;

/**
 * Holds an owner for the party that reads it back. Kind 9 carries the ConnectionManager that the
 * HID device callbacks report to, read as {@code callback.manager}.
 */
public final class IndexedCallback {
    public final int kind;
    public final Object manager;

    public IndexedCallback(int kind, Object manager) {
        this.kind = kind;
        this.manager = manager;
    }
}
