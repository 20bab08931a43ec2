// Stand-in for WorkManager's WorkConstraintsCallback (not served): told which work specs' constraints
// are met and which are not.
package androidx.work.impl.constraints;

import java.util.List;

public interface WorkConstraintsCallback {
    void onAllConstraintsNotMet(List workSpecIds);

    void onAllConstraintsMet(List workSpecIds);
}
