package app.constraints;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds the ids of matching tasks and the last state seen from the tracker. It reports both to
 * constraintTracker under that tracker's lock.
 */
public abstract class ConstraintController {
    public Object value;
    public WorkConstraintsTracker constraintTracker;
    public final ArrayList tasks = new ArrayList();
    public final ConstraintTracker tracker;

    public ConstraintController(ConstraintTracker constraintTracker) {
        this.tracker = constraintTracker;
    }

    /**
     * A non-null state is passed here. For the Boolean and NetworkState kinds it is cast unchecked,
     * so a value of another type throws.
     */
    public abstract boolean isUnmet(Object obj);

    public abstract boolean matchesTask(WorkSpec workSpec);

    /**
     * Rebuilds the id list from scratch, so ids from an earlier call never linger.
     */
    public final void replaceTasks(Collection collection) {
        this.tasks.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            WorkSpec workSpec = (WorkSpec) it.next();
            if (matchesTask(workSpec)) {
                this.tasks.add(workSpec.id);
            }
        }
        // With no matching task, the controller is handed to tracker.removeListener instead of being
        // added.
        if (this.tasks.isEmpty()) {
            this.tracker.removeListener(this);
        } else {
            synchronized (this.tracker.lock) {
                if (this.tracker.listeners.add(this)) {
                    // Only the first controller added makes the tracker read its initial state and
                    // start tracking. Later ones reuse currentState.
                    if (this.tracker.listeners.size() == 1) {
                        this.tracker.currentState = this.tracker.readSystemState();
                        Logger.get().debug(ConstraintTracker.TAG, String.format("%s: initial state = %s", new Object[]{this.tracker.getClass().getSimpleName(), this.tracker.currentState}));
                        this.tracker.startTracking();
                    }
                    this.value = this.tracker.currentState;
                    notifyTracker(this.constraintTracker, this.value);
                }
            }
        }
        // Runs even when add returned false, so an already-registered controller still re-reports
        // its current value.
        notifyTracker(this.constraintTracker, this.value);
    }

    public final void notifyTracker(WorkConstraintsTracker constraintsTracker, Object obj) {
        if (!this.tasks.isEmpty() && constraintsTracker != null) {
            // A null value, meaning no state has been received yet, counts as unmet, so every task
            // id goes to onAllConstraintsNotMet.
            if (obj == null || isUnmet(obj)) {
                synchronized (constraintsTracker.lock) {
                    if (constraintsTracker.callback != null) {
                        constraintsTracker.callback.onAllConstraintsNotMet(this.tasks);
                    }
                }
                return;
            }
            ArrayList arrayList = this.tasks;
            synchronized (constraintsTracker.lock) {
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    // Only ids for which areAllConstraintsMet returns true go to
                    // onAllConstraintsMet. The list passed may be empty.
                    if (constraintsTracker.areAllConstraintsMet(str)) {
                        Logger.get().debug(WorkConstraintsTracker.TAG, "Constraints met for " + str);
                        arrayList2.add(str);
                    }
                }
                if (constraintsTracker.callback != null) {
                    constraintsTracker.callback.onAllConstraintsMet(arrayList2);
                }
            }
        }
    }
}
