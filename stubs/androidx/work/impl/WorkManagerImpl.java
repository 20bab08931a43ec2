// Stand-in for WorkManager's WorkManagerImpl (not served): the database field the copied alarm code reads.
package androidx.work.impl;

public class WorkManagerImpl {
    public WorkDatabase workDatabase;
}
