// Stand-in for WorkManager's PreferenceDao (not served): long values stored by key.
package androidx.work.impl.model;

public interface PreferenceDao {
    Long getLongValue(String key);

    void insertPreference(Preference preference);
}
