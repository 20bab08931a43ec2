// Stand-in for a Google Mobile Ads internal (gms, not served) that the copied app/core code
// names: ping options.
package com.google.android.gms.ads.internal.util.client;

public class zzv {
}
