package app.constraints;

import androidx.work.impl.constraints.NetworkState;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;

import android.os.Build;

/**
 * Which check applies is fixed by kind. Kinds 0, 1 and any other value read a Boolean state. Kinds
 * 2 and 3 read a NetworkState.
 */
public final class MultiConstraintController extends ConstraintController {
    public final int kind;

    public MultiConstraintController(ConstraintTracker constraintTracker, int i) {
        super(constraintTracker);
        this.kind = i;
    }

    @Override // app.constraints.ConstraintController
    public final boolean isUnmet(Object obj) {
        // For the Boolean kinds a false value counts as unmet. notifyTracker treats a null value
        // as unmet before this is reached.
        boolean z = false;
        switch (this.kind) {
            case 0:
                if (!((Boolean) obj).booleanValue()) {
                    z = true;
                }
                return z;
            case 1:
                if (!((Boolean) obj).booleanValue()) {
                    z = true;
                }
                return z;
            case 2:
                NetworkState networkState = (NetworkState) obj;
                if (!(networkState.isConnected && networkState.isValidated)) {
                    z = true;
                }
                return z;
            case 3:
                // Kind 3 is unmet when not connected or when metered. This is the opposite sense of
                // isMetered from NetworkMeteredController.
                NetworkState networkState2 = (NetworkState) obj;
                if (!networkState2.isConnected || networkState2.isMetered) {
                    z = true;
                }
                return z;
            default:
                if (!((Boolean) obj).booleanValue()) {
                    z = true;
                }
                return z;
        }
    }

    @Override // app.constraints.ConstraintController
    public final boolean matchesTask(WorkSpec workSpec) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                return workSpec.constraints.requiresCharging;
            case 1:
                return workSpec.constraints.requiresBatteryNotLow;
            case 2:
                if (workSpec.constraints.requiredNetworkType == 2) {
                    z = true;
                }
                return z;
            case 3:
                // A network type of 6 only matches on API 30 and above. On older releases only 3 matches.
                int i = Build.VERSION.SDK_INT;
                if (workSpec.constraints.requiredNetworkType == 3 || (i >= 30 && workSpec.constraints.requiredNetworkType == 6)) {
                    z = true;
                }
                return z;
            default:
                return workSpec.constraints.requiresStorageNotLow;
        }
    }
}
