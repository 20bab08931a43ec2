// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the screen state.
package com.google.android.gms.ads.internal.util;

public class zzs {
    public boolean e;
}
