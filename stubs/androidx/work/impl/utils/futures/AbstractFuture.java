// Stand-in for the unserved WorkManager's AbstractFuture: the value, and the marker of a cancelled one.
package androidx.work.impl.utils.futures;

public abstract class AbstractFuture {
    public volatile Object value;

    public static final class Cancellation {
    }
}
