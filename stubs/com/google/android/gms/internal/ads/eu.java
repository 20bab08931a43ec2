// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a click URL pinger.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.util.client.zzv;

public interface eu {
    void b(String url, zzv options, Object unused);
}
