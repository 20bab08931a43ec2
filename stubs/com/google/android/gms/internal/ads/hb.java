// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: a batch validator.
package com.google.android.gms.internal.ads;

public class hb {
}
