// Stand-in for WorkManager's Preference (not served): one stored key and value.
package androidx.work.impl.model;

public class Preference {
    public final String key;
    /**
     * WorkManager's Preference holds a nullable Long; this one a primitive long.
     */
    public final long value;

    public Preference(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
