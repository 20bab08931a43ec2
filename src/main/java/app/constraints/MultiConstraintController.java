package app.constraints;

import L0.a_2;
import N0.d_2;
import P0.i;

import android.os.Build;

/**
 * Which check applies is fixed by kind. Kinds 0, 1 and any other value read a Boolean state. Kinds
 * 2 and 3 read an a_2 state.
 */
public final class MultiConstraintController extends ConstraintController {
    public final int kind;

    public MultiConstraintController(d_2 constraintTracker, int i) {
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
                a_2 networkState = (a_2) obj;
                if (!(networkState.a && networkState.b)) {
                    z = true;
                }
                return z;
            case 3:
                // Kind 3 is unmet when a is false or when c is true. This is the opposite sense of
                // c from NetworkMeteredController.
                a_2 networkState2 = (a_2) obj;
                if (!networkState2.a || networkState2.c) {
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
    public final boolean matchesTask(i workSpec) {
        boolean z = false;
        switch (this.kind) {
            case 0:
                return workSpec.j.b;
            case 1:
                return workSpec.j.d;
            case 2:
                if (workSpec.j.a == 2) {
                    z = true;
                }
                return z;
            case 3:
                // A j.a of 6 only matches on API 30 and above. On older releases only 3 matches.
                int i = Build.VERSION.SDK_INT;
                if (workSpec.j.a == 3 || (i >= 30 && workSpec.j.a == 6)) {
                    z = true;
                }
                return z;
            default:
                return workSpec.j.e;
        }
    }
}
