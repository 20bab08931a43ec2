// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a precache event sink; no ads load here, so it sends nothing.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class Rf {
    public static void h(Rf sink, Map event) {
    }
}
