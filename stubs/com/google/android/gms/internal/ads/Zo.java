// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a consent request.
package com.google.android.gms.internal.ads;

public class Zo {
}
