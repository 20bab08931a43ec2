// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: an ads flag.
package com.google.android.gms.internal.ads;

public final class Q7 {
    public static final Object ka = new Object();
}
