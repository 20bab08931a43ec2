// Stand-in for a Google Analytics for Firebase measurement internal (gms, not served) that the copied
// app/core code names: a property filter (its index and whether it restarts its sequence).
package com.google.android.gms.internal.measurement;

public interface z0_2 {
    int q();

    boolean y();
}
