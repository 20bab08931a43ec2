// Stand-in for WorkManager's ConstraintTracker (not served): the lock, the listeners, the current
// state, the initial state read and the start of tracking.
package N0;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class d_2 {
    public static final String f = "WM-ConstraintTracker";

    public final Object c = new Object();
    public final Set d = new LinkedHashSet();
    public Object e;

    public abstract Object a();

    public abstract void d();

    public void b(Object listener) {
        synchronized (c) {
            d.remove(listener);
        }
    }
}
