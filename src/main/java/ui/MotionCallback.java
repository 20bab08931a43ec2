/*
 * A holder of a kind tag and an untyped value; the reader casts value.
 */
package ui;

/**
 * Kind 0: the air mouse screen (value) that GyroMouseListener hands its moves to.
 */
public final class MotionCallback {

    public final int kind;
    public final Object value;

    public MotionCallback(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
