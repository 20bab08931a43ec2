// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: audio attributes.
package com.google.android.gms.internal.ads;

public class Qo {
}
