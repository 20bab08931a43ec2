// Stand-in for WorkManager's IdGenerator (not served), whose class object the copied alarm code locks on.
package androidx.work.impl.utils;

public final class IdGenerator {
}
