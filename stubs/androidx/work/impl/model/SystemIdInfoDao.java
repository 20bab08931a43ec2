// Stand-in for WorkManager's SystemIdInfoDao (not served): the alarm id stored per work spec.
package androidx.work.impl.model;

public interface SystemIdInfoDao {
    SystemIdInfo getSystemIdInfo(String workSpecId);

    void insertSystemIdInfo(SystemIdInfo systemIdInfo);
}
