// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a state check.
package com.google.android.gms.internal.ads;

public final class st {
    public static void e0(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
