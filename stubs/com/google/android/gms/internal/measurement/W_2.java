// Stand-in for a Google Analytics for Firebase measurement internal (gms, not served) that the copied
// app/core code names: the receiver of a result list.
package com.google.android.gms.internal.measurement;

public interface W_2 {
}
