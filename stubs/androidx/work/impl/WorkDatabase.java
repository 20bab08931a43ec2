// Stand-in for WorkManager's WorkDatabase (a Room database; neither is served here): its two DAOs
// and the transaction calls.
package androidx.work.impl;

import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfoDao;

public abstract class WorkDatabase {
    public abstract SystemIdInfoDao systemIdInfoDao();

    public abstract PreferenceDao preferenceDao();

    public abstract void beginTransaction();

    public abstract void setTransactionSuccessful();

    public abstract void endTransaction();
}
