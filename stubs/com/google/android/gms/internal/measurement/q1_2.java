// Stand-in for a Google Analytics for Firebase measurement internal (gms, not served) that the copied
// app/core code names: an upload payload.
package com.google.android.gms.internal.measurement;

public class q1_2 {
}
