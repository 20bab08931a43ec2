package app.constraints;

import logging.Logger;
import L0.a_2;
import N0.d_2;
import P0.i;

public final class NetworkMeteredController extends ConstraintController {
    static {
        Logger.createTag("NetworkMeteredCtrlr");
    }

    public NetworkMeteredController(d_2 constraintTracker) {
        super(constraintTracker);
    }

    /**
     * Unmet unless both a and c are true on the a_2 state. Only tasks whose j.a is 5 match.
     */
    @Override // app.constraints.ConstraintController
    public final boolean isUnmet(Object obj) {
        a_2 networkState = (a_2) obj;
        return !(networkState.a && networkState.c);
    }

    @Override // app.constraints.ConstraintController
    public final boolean matchesTask(i workSpec) {
        return workSpec.j.a == 5;
    }
}
