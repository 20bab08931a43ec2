// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the ads flag lookup; every flag reads as off.
package com.google.android.gms.ads.internal.client;

public class zzbd {
    private static final zzbd INSTANCE = new zzbd();

    public static zzbd zzc() {
        return INSTANCE;
    }

    public Object a(Object flag) {
        return Boolean.FALSE;
    }
}
