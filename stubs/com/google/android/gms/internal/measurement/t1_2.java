// Stand-in for a Google Analytics for Firebase measurement internal (gms, not served) that the copied
// app/core code names: the saved filter results.
package com.google.android.gms.internal.measurement;

public class t1_2 {
}
