// Stand-in for a Google Analytics for Firebase measurement internal (gms, not served) that the copied
// app/core code names: an event filter (its index).
package com.google.android.gms.internal.measurement;

public interface F0_2 {
    int m();
}
