// Stand-in for a Google Analytics for Firebase measurement internal (gms, not served) that the copied
// app/core code names: a flag-group touch.
package com.google.android.gms.internal.measurement;

public final class w3 {
    public static void a() {
    }
}
