// Stand-in for WorkManager's WorkSpec (not served): its id and its constraints.
package androidx.work.impl.model;

import androidx.work.Constraints;

public class WorkSpec {
    public String id;
    public Constraints constraints;
}
