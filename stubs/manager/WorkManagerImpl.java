// Stand-in for WorkManager's WorkManagerImpl (not served): the database field the copied alarm code reads.
package manager;

import androidx.work.impl.WorkDatabase;

public class WorkManagerImpl {
    public WorkDatabase workDatabase;
}
