package app.constraints;

import logging.Logger;
import constraints.ConstraintsTracker;
import N0.d_2;
import P0.i;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds the ids of matching tasks and the last state seen from the tracker. It reports both to
 * constraintTracker under that tracker's lock.
 */
public abstract class ConstraintController {
    public Object value;
    public ConstraintsTracker constraintTracker;
    public final ArrayList tasks = new ArrayList();
    public final d_2 tracker;

    public ConstraintController(d_2 constraintTracker) {
        this.tracker = constraintTracker;
    }

    /**
     * A non-null state is passed here. For the Boolean and a_2 kinds it is cast unchecked, so a
     * value of another type throws.
     */
    public abstract boolean isUnmet(Object obj);

    public abstract boolean matchesTask(i workSpec);

    /**
     * Rebuilds the id list from scratch, so ids from an earlier call never linger.
     */
    public final void replaceTasks(Collection collection) {
        this.tasks.clear();
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            i workSpec = (i) it.next();
            if (matchesTask(workSpec)) {
                this.tasks.add(workSpec.a);
            }
        }
        // With no matching task, the controller is handed to tracker.b instead of being added.
        if (this.tasks.isEmpty()) {
            this.tracker.b(this);
        } else {
            d_2 constraintTracker2 = this.tracker;
            synchronized (constraintTracker2.c) {
                if (constraintTracker2.d.add(this)) {
                    // Only the first controller added makes the tracker read its initial state and
                    // call d(). Later ones reuse e.
                    if (constraintTracker2.d.size() == 1) {
                        constraintTracker2.e = constraintTracker2.a();
                        Logger.get().log(d_2.f, String.format("%s: initial state = %s", new Object[]{constraintTracker2.getClass().getSimpleName(), constraintTracker2.e}));
                        constraintTracker2.d();
                    }
                    this.value = constraintTracker2.e;
                    notifyTracker(this.constraintTracker, this.value);
                }
            }
        }
        // Runs even when add returned false, so an already-registered controller still re-reports
        // its current value.
        notifyTracker(this.constraintTracker, this.value);
    }

    public final void notifyTracker(ConstraintsTracker constraintsTracker, Object obj) {
        if (!this.tasks.isEmpty() && constraintsTracker != null) {
            // A null value, meaning no state has been received yet, counts as unmet, so every task
            // id goes to c.
            if (obj == null || isUnmet(obj)) {
                synchronized (constraintsTracker.c) {
                    if (constraintsTracker.a != null) {
                        constraintsTracker.a.c(this.tasks);
                    }
                }
                return;
            }
            ArrayList arrayList = this.tasks;
            synchronized (constraintsTracker.c) {
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str = (String) it.next();
                    // Only ids for which constraintsTracker.a returns true go to d. The list
                    // passed may be empty.
                    if (constraintsTracker.a(str)) {
                        Logger.get().log(ConstraintsTracker.d, "Constraints met for " + str);
                        arrayList2.add(str);
                    }
                }
                if (constraintsTracker.a != null) {
                    constraintsTracker.a.d(arrayList2);
                }
            }
        }
    }
}
