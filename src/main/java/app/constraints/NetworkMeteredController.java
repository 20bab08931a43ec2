/*
 * Adapts a NetworkState tracker to work constraints for tasks that require a metered network. The
 * inherited replaceTasks picks tasks through matchesTask, and notifyTracker decides met or unmet
 * through isUnmet.
 */
package app.constraints;

import androidx.work.Logger;
import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

public final class NetworkMeteredController extends ConstraintController {
    static {
        // Creates a tag for this controller; the returned value is not kept.
        Logger.createTag("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(ConstraintTracker constraintTracker) {
        super(constraintTracker);
    }

    /**
     * Unmet unless the network is both connected and metered. Only tasks whose network type is 5 match.
     */
    @Override // app.constraints.ConstraintController
    public final boolean isUnmet(Object obj) {
        NetworkState networkState = (NetworkState) obj;
        return !(networkState.isConnected && networkState.isMetered);
    }

    @Override // app.constraints.ConstraintController
    public final boolean matchesTask(WorkSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == 5;
    }
}
