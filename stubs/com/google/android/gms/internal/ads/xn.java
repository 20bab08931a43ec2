// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the telephony callback of the network type observer.
package com.google.android.gms.internal.ads;

import android.telephony.TelephonyCallback;

public class xn extends TelephonyCallback {
    public final ao observer;

    public xn(ao observer) {
        this.observer = observer;
    }
}
