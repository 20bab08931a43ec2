// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: the ads log.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzo {
    public static void zzh(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
