// Stand-in for a Google Analytics for Firebase measurement internal (gms, not served) that the copied
// app/core code names: an event in a batch (its time and its size).
package com.google.android.gms.internal.measurement;

public interface i1_2 {
    long y();

    int a(Object unused);
}
