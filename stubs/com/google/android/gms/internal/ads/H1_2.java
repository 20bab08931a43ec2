// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a seeker of a media stream.
package com.google.android.gms.internal.ads;

public interface H1_2 {
    void b(long time);

    long e(z_2 input);

    S_2 zze();
}
