// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the network type observer; it observes nothing here.
package com.google.android.gms.internal.ads;

public class ao {
    public static void g(ao observer, int networkType) {
    }
}
