// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a receiver target.
package com.google.android.gms.internal.ads;

public interface o5 {
    void c();
}
