// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a media input.
package com.google.android.gms.internal.ads;

public interface z_2 {
}
